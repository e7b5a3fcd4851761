package cielo.sdk.order.cancellation

import cielo.orders.domain.Order
import cielo.sdk.order.payment.PaymentError

/**
 * The listener interface for getting the callback from the cancellation transaction
 *
 */
interface CancellationListener {
    /**
     * Called when a transaction is successful.

     * @param canceledOrder Cancelled Order instance
     */
    fun onSuccess(canceledOrder: Order)

    /**
     * Called when an error has happened during transaction execution.

     * @param error [PaymentError] instance, containing the description of the error
     */
    fun onError(error: PaymentError)

    /**
     * Called when the transaction has been cancelled.
     */
    fun onCancel()
}
