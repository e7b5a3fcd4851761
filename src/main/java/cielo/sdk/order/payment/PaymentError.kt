package cielo.sdk.order.payment

import java.io.Serializable

/**
 * Class used for representing payment or cancellation errors to the clients
 *
 */
class PaymentError(error: String) : Serializable {
    /**
     * Starts as the constructor argument, but it is var, so callers may replace it.
     */
    var description: String = ""

    init {
        description = error
    }
}
