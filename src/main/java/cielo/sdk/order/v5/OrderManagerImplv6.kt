/*
 * Adds checkouts with a caller-supplied merchant code (ec), which is sent as MERCHANT_ID in place
 * of the stored settings value. The eight-argument overload forwards an empty options map to the
 * options overload. That overload checks the ec against the payment codes, parses the codes,
 * stores the listener and starts the launcher checkout activity, in that order.
 */
package cielo.sdk.order.v5

import android.content.Context
import android.content.Intent

import cielo.orders.domain.Credentials
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.checkMerchantCodeEnabled
import cielo.sdk.ordermanager.R

import java.security.InvalidParameterException

open class OrderManagerImplv6(credentials: Credentials, context: Context): OrderManagerImplv5(credentials, context) {

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, paymentListener: PaymentListener) {
        checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, email, ec, HashMap(), paymentListener)
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        // This runs before the numeric checks, so a rejected ec throws InvalidParameterException
        // with the localized resource message and nothing is stored or launched.
        if(!checkMerchantCodeEnabled(context, ec, primaryCode, secondaryCode))
            throw InvalidParameterException(context.getString(R.string.invalid_ec_exception))

        // Fails early if the payment codes are not numeric
        Integer.parseInt(primaryCode)
        Integer.parseInt(secondaryCode)

        with(Intent("cielo.launcher.CHECKOUT")) {
            putExtra("ORDER_ID", orderId)
            putExtra("AMOUNT", value)
            putExtra("PRIMARY_CODE", primaryCode)
            putExtra("SECONDARY_CODE", secondaryCode)
            // Installments go out as a Long here, but as an Int in the inherited path, so the
            // extra's type depends on the entry point used.
            putExtra("INSTALLMENTS", installments.toLong())
            putExtra("MERCHANT_ID", ec)
            putExtra("EMAIL", email)

            if (options.isNotEmpty() && options.containsKey("TOKENIZE")) {
                // As in the inherited path, a non-Boolean TOKENIZE value throws
                // ClassCastException.
                putExtra("TOKENIZE", options["TOKENIZE"] as Boolean)
            }

            // This replaces any earlier listener in the inherited field before the activity is
            // started.
            paymentListener.also { this@OrderManagerImplv6.paymentListener = it }

            context?.also {
                putExtra("CALLER_ID", it.packageName)
                setPackage("cielo.launcher")
                // With a null context, the listener stays stored but no checkout is launched.
                it.startActivity(this)
            }

        }

    }

}
