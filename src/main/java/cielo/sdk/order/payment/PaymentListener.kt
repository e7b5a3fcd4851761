package cielo.sdk.order.payment

import cielo.orders.domain.Order

/**
 * The listener interface for getting the callback from the payment transaction
 *
 */
interface PaymentListener {
    /**
     * Called when a transaction is successful.

     * @param order Recieved Order instance
     */
    fun onPayment(order: Order)

    /**
     * Called when an error has happened during transaction execution.

     * @param error [PaymentError] instance, containing the description of the error
     */
    fun onError(error: PaymentError)

    /**
     * Called when the transaction has been cancelled.
     */
    fun onCancel()

    /**
     * Called when the payment has started.

     */
    fun onStart()
}
