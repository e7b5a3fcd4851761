/*
 * Gives each payment type a unique Long code whose high byte groups related entries, e.g. 0x02 for
 * the seven CREDITO and CARTAO_LOJA entries, numbered from 01.
 */
package cielo.sdk.order.payment

/**
 * Enumeration of [PaymentMethod] codes.
 *
 */
enum class PaymentCode(val code: Long) {

    DEBITO_AVISTA(0x0101),
    DEBITO_PREDATADO(0x0102),
    CREDITO_AVISTA(0x0201),
    CREDITO_PARCELADO_LOJA(0x0202),
    CREDITO_PARCELADO_ADM(0x0203),
    CREDITO_PARCELADO_BNCO(0x0204),
    CARTAO_LOJA_AVISTA(0x0205),
    CARTAO_LOJA_PARCELADO_LOJA(0x0206),
    CARTAO_LOJA_PARCELADO(0x0207),
    PRE_AUTORIZACAO(0x0301),
    VOUCHER_ALIMENTACAO(0x0401),
    VOUCHER_REFEICAO(0x0402),
    VISAVALE_REFEICAO(0x0501),
    VISAVALE_ALIMENTACAO(0x0502)

}
