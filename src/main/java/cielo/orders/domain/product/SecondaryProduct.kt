package cielo.orders.domain.product

/**
 * POJO que é atribuído ao um Produto.
 */
data class SecondaryProduct(
    val id: Long,
    val code: String,
    val name: String
)
