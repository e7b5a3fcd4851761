package cielo.orders.domain.product

/**
 * POJO que é usado para registrar a entidade Produto no Banco.
 * id: Identificador
 * code: Código de Identificação.
 * name: Nome do Produto.
 * secondaryProducts: Listas de SKUs desse Produto.
 */
class PrimaryProduct {
    /**
     * The value -1 marks a product not yet loaded from a cursor row.
     */
    var id: Long = -1
    var code: String = ""
    var name: String = ""
    var secondaryProducts: ArrayList<SecondaryProduct> = arrayListOf()
}
