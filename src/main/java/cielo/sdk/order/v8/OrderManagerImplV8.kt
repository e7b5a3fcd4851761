/*
 * Starts checkout and cancellation by checking the request, packing its fields into an explicit
 * intent for the "cielo.launcher" package, and starting that intent as an activity from the
 * inherited context. Order lookup and refresh go straight to the inherited remoteOrderService.
 * Each flow validates first and throws before anything is stored or sent. Only after that does it
 * save the caller's listener into the inherited field and start the activity.
 */
package cielo.sdk.order.v8

import android.content.Context
import android.content.Intent
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.extension.isValidEmail
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.checkMerchantCodeEnabled
import cielo.sdk.order.utils.getPaymentCodes
import cielo.sdk.order.v7.OrderManagerImplV7
import cielo.sdk.ordermanager.R
import java.security.InvalidParameterException
import java.util.MissingFormatArgumentException

class OrderManagerImplV8 constructor(credentials: Credentials, context: Context) : OrderManagerImplV7(credentials, context) {

    override fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener) {
        // A missing order ID throws before any intent is built. The previously stored listener
        // stays in place.
        if (checkoutRequest.orderId == null) {
            throw MissingFormatArgumentException("Erro: Order ID \u00e9 obrigat\u00f3rio.")
        }

        val checkoutIntent = Intent("cielo.launcher.CHECKOUT")
        checkoutIntent.putExtra("ORDER_ID", checkoutRequest.orderId)

        // A null ec skips this check and leaves out MERCHANT_ID. A non-null ec must be non-empty
        // and enabled for the primary and secondary codes resolved from paymentCode, otherwise
        // InvalidParameterException is thrown with the localized message.
        if (checkoutRequest.ec != null) {
            val paymentMethods = getPaymentCodes(context, checkoutRequest.paymentCode)
            val primaryCode = paymentMethods.primaryCode
            val secondaryCode = paymentMethods.secondaryCode
            if (checkoutRequest.ec.isEmpty() || !checkMerchantCodeEnabled(context, checkoutRequest.ec, primaryCode, secondaryCode)) {
                throw InvalidParameterException(context.getString(R.string.invalid_ec_exception))
            }
            checkoutIntent.putExtra("MERCHANT_ID", checkoutRequest.ec)
        }

        if (checkoutRequest.paymentCode != null) {
            val paymentMethods = getPaymentCodes(context, checkoutRequest.paymentCode)
            val primaryCode = paymentMethods.primaryCode
            val secondaryCode = paymentMethods.secondaryCode
            checkoutIntent.putExtra("PRIMARY_CODE", primaryCode)
            checkoutIntent.putExtra("SECONDARY_CODE", secondaryCode)
        }

        // Only positive amounts are sent. For example, 0 or -5 leaves out AMOUNT.
        if (checkoutRequest.amount > 0) {
            checkoutIntent.putExtra("AMOUNT", checkoutRequest.amount)
        }

        // Installments of 1 or less leave the extra out. A value of 3 is sent as 3L, a Long.
        if (checkoutRequest.installments > 1) {
            checkoutIntent.putExtra("INSTALLMENTS", checkoutRequest.installments.toLong())
        }

        if (checkoutRequest.email != null) {
            // A blank or malformed email is dropped silently instead of failing the checkout.
            if (!checkoutRequest.email.isNullOrBlank() && checkoutRequest.email.isValidEmail()) {
                checkoutIntent.putExtra("EMAIL", checkoutRequest.email)
            }
        }

        // Only the "TOKENIZE" key of options is read. Any other keys are ignored.
        checkoutRequest.options?.let { options ->
            val tokenize = options["TOKENIZE"]

            tokenize?.let {
                checkoutIntent.putExtra("TOKENIZE", tokenize as Boolean)
            }
        }

        // The listener is assigned only after every check has passed, so a rejected request never
        // replaces the current listener.
        this.paymentListener = paymentListener
        context.let {
            checkoutIntent.putExtra("CALLER_ID", it.packageName)
            // Setting the package makes the intent explicit, so only that app can receive it.
            // CALLER_ID tells it which package made the request.
            checkoutIntent.`package` = "cielo.launcher"
            it.startActivity(checkoutIntent)
        }
    }

    override fun cancelOrder(cancellationRequest: CancellationRequest, cancellationListener: CancellationListener) {
        // The three required fields are checked in the order listed. The first null one throws,
        // and the later ones are not checked.
        if (cancellationRequest.orderId == null) {
            throw MissingFormatArgumentException("Erro: o Campo Order ID \u00e9 obrigat\u00f3rio.")
        }

        if (cancellationRequest.cieloCode == null) {
            throw MissingFormatArgumentException("Erro: O campo NSU \u00e9 obrigat\u00f3rio.")
        }

        if (cancellationRequest.authCode == null) {
            throw MissingFormatArgumentException("Erro: o c\u00f3digo de autoriza\u00e7\u00e3o \u00e9 obrigat\u00f3rio.")
        }

        val cancelIntent = Intent("cielo.launcher.CANCEL")
        cancelIntent.putExtra("ORDER_ID", cancellationRequest.orderId)
        cancelIntent.putExtra("CIELO_CODE", cancellationRequest.cieloCode)
        cancelIntent.putExtra("AUTH_CODE", cancellationRequest.authCode)

        if (cancellationRequest.amount > 0) {
            cancelIntent.putExtra("AMOUNT", cancellationRequest.amount)
        }
        // Unlike checkoutOrder, ec is forwarded here without the empty or enabled check.
        cancellationRequest.ec?.let {
            cancelIntent.putExtra("MERCHANT_ID", it)
        }

        this.cancellationListener = cancellationListener
        context.let {
            cancelIntent.putExtra("CALLER_ID", it.packageName)
            cancelIntent.`package` = "cielo.launcher"
            it.startActivity(cancelIntent)
        }
    }

    /**
     * If remoteOrderService is null, the safe call returns null without contacting the service.
     * The same holds for findOrder.
     */
    override fun retrieveOrderById(orderId: String): ParcelableOrder? {
        return remoteOrderService?.retrieveOrderById(orderId)
    }

    override fun findOrder(amount: Long, authCode: String, cieloCode: String): ParcelableOrder? {
        return remoteOrderService?.findOrder(amount, authCode, cieloCode)
    }

    /**
     * If remoteOrderService is null, nothing happens.
     */
    override fun refreshOrdersFromServer() {
        remoteOrderService?.refreshOrdersFromServer()
    }
}
