/*
 * Starts payment checkout by sending an explicit cielo.launcher.CHECKOUT intent to the
 * cielo.launcher package. The intent carries the order ID, amount, both product codes, the
 * merchant code and an optional tokenize flag. The five-argument checkoutOrder forwards to the
 * options variant with an empty map. The listener is stored on the inherited field before the
 * launch, so results that arrive later reach it. Payment types are read through the
 * getPaymentTypes helper.
 */
package cielo.sdk.order.v2

import android.content.Context
import android.content.Intent

import cielo.orders.domain.Credentials
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.getPaymentTypes
import cielo.sdk.order.v1.OrderManagerImplv1

open class OrderManagerImplv2(credentials: Credentials, context: Context) :
    OrderManagerImplv1(credentials, context) {
    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        paymentListener: PaymentListener
    ) {
        checkoutOrder(
            orderId,
            value,
            primaryCode,
            secondaryCode,
            hashMapOf<String, Any>(),
            paymentListener
        )
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {
        // toInt is called only as a check: a non-numeric code throws NumberFormatException here,
        // before any intent is built or the listener is replaced.
        primaryCode.toInt()
        secondaryCode.toInt()
        val checkoutIntent = Intent("cielo.launcher.CHECKOUT")
        checkoutIntent.putExtra("ORDER_ID", orderId)
        checkoutIntent.putExtra("AMOUNT", value)
        checkoutIntent.putExtra("PRIMARY_CODE", primaryCode)
        checkoutIntent.putExtra("SECONDARY_CODE", secondaryCode)
        checkoutIntent.putExtra("MERCHANT_ID", settings?.merchantCode)
        // TOKENIZE is forwarded only when the key is present, and its value must be a Boolean or
        // the cast throws.
        if (!options.isNullOrEmpty() && options.containsKey("TOKENIZE")) {
            checkoutIntent.putExtra("TOKENIZE", options["TOKENIZE"] as Boolean)
        }

        this.paymentListener = paymentListener
        context?.let {
            checkoutIntent.putExtra("CALLER_ID", it.packageName)
            checkoutIntent.setPackage("cielo.launcher")
            it.startActivity(checkoutIntent)
        }
    }

    override fun retrievePaymentType(context: Context): List<PrimaryProduct> {
        return getPaymentTypes(context)
    }

}
