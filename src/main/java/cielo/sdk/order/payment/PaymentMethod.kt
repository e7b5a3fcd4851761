package cielo.sdk.order.payment

/**
 * Primary and secondary product codes of a payment method.
 */
data class PaymentMethod(var primaryCode: String = "", var secondaryCode: String = "")
