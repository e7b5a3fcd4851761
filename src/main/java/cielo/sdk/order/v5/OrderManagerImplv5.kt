/*
 * Starts a checkout in the launcher app by packing the order id, amount, payment codes,
 * installments, email, stored merchant code and an optional tokenize flag into an Intent, then
 * starting it from the held context. The seven-argument overload passes an empty options map to
 * the options overload. That overload validates the codes, stores the listener and only then
 * starts the activity.
 */
package cielo.sdk.order.v5

import android.content.Context
import android.content.Intent

import cielo.orders.domain.Credentials
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v4.OrderManagerImplv4

open class OrderManagerImplv5(credentials: Credentials, context: Context): OrderManagerImplv4(credentials, context) {

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, paymentListener: PaymentListener) {
        // With an empty map, no TOKENIZE extra is added.
        checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, email, HashMap(), paymentListener)
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        // Fails early if the payment codes are not numeric
        Integer.parseInt(primaryCode)
        // For example, "12a" or any value above 2147483647 throws NumberFormatException before any
        // extra is set or the listener is replaced.
        Integer.parseInt(secondaryCode)

        with(Intent("cielo.launcher.CHECKOUT")) {

            putExtra("ORDER_ID", orderId)
            putExtra("AMOUNT", value)
            putExtra("PRIMARY_CODE", primaryCode)
            putExtra("SECONDARY_CODE", secondaryCode)
            putExtra("INSTALLMENTS", installments)
            putExtra("EMAIL", email)
            // The merchant code comes from the inherited settings; if settings is null, the extra
            // is put as a null String.
            putExtra("MERCHANT_ID", settings?.merchantCode)

            if (options.isNotEmpty() && options.containsKey("TOKENIZE")) {
                // The value must be a Boolean; any other type makes this cast throw
                // ClassCastException.
                putExtra("TOKENIZE", options["TOKENIZE"] as Boolean)
            }

            paymentListener.also { this@OrderManagerImplv5.paymentListener = it }

            context?.also {
                putExtra("CALLER_ID", it.packageName)
                setPackage("cielo.launcher")
                // If context is null, no activity starts, even though the listener has already
                // been stored.
                it.startActivity(this)
            }

        }

    }

}
