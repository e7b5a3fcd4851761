/*
 * Adds installment checkout, cancellation through the launcher, and order updates through the
 * remote service. Checkout and cancel build explicit intents for the cielo.launcher package. Each
 * stores its listener in an inherited field before starting the activity, so later results reach
 * that listener. The shorter overloads fill in defaults and forward: checkout gets an empty
 * options map, and cancellation first gets the payment's full amount, then the merchant code from
 * settings. updateOrder converts the domain order into parcelable items and transactions and sends
 * it to the remote service.
 */
package cielo.sdk.order.v4

import android.content.Context
import android.content.Intent
import android.os.RemoteException

import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Credentials
import cielo.orders.domain.Order
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v3.OrderManagerImplv3

import com.google.gson.Gson

import java.util.Date

open class OrderManagerImplv4(credentials: Credentials, context: Context) :
    OrderManagerImplv3(credentials, context) {

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        paymentListener: PaymentListener
    ) {
        checkoutOrder(
            orderId,
            value,
            primaryCode,
            secondaryCode,
            installments,
            hashMapOf<String, Any>(),
            paymentListener
        )
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {
        // These calls work only by their side effect: a non-numeric code throws
        // NumberFormatException before the intent is built.
        primaryCode.toInt()
        secondaryCode.toInt()
        val checkoutIntent = Intent("cielo.launcher.CHECKOUT")
        checkoutIntent.putExtra("ORDER_ID", orderId)
        checkoutIntent.putExtra("AMOUNT", value)
        checkoutIntent.putExtra("PRIMARY_CODE", primaryCode)
        checkoutIntent.putExtra("SECONDARY_CODE", secondaryCode)
        // The installment count is the only extra this variant adds to the v2 checkout intent.
        checkoutIntent.putExtra("INSTALLMENTS", installments)
        checkoutIntent.putExtra("MERCHANT_ID", settings?.merchantCode)
        // The option is forwarded only when present, and a value that is not a Boolean makes the
        // cast throw.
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

    override fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        cancellationListener: CancellationListener
    ) {
        // This overload cancels the full amount: a payment of 1500 cancels 1500, and the next
        // overload then supplies the merchant code.
        cancelOrder(context, orderId, payment, payment.amount, cancellationListener)
    }

    override fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        value: Long,
        cancellationListener: CancellationListener
    ) {
        // When settings is null, a null merchant code is passed on and ends up in the MERCHANT_ID
        // extra.
        cancelOrder(
            context,
            orderId,
            payment,
            value,
            settings?.merchantCode,
            cancellationListener
        )
    }

    override fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        value: Long,
        merchantCode: String?,
        cancellationListener: CancellationListener
    ) {
        val cancelIntent = Intent("cielo.launcher.CANCEL")
        cancelIntent.putExtra("ORDER_ID", orderId)
        // The payment to cancel is identified by its Cielo and authorization codes, while the
        // amount comes from value rather than from payment.amount, so a partial amount can be
        // requested.
        cancelIntent.putExtra("CIELO_CODE", payment.cieloCode)
        cancelIntent.putExtra("AUTH_CODE", payment.authCode)
        cancelIntent.putExtra("AMOUNT", value)
        cancelIntent.putExtra("MERCHANT_ID", merchantCode)
        this.cancellationListener = cancellationListener
        cancelIntent.putExtra("CALLER_ID", context.packageName)
        cancelIntent.setPackage("cielo.launcher")
        context.startActivity(cancelIntent)
    }

    @Throws(RemoteException::class)
    override fun updateOrder(order: Order): Boolean? {
        // Each item and payment is copied field by field into its parcelable form, so an order
        // with no items or payments sends empty lists.
        val items = arrayListOf<ParcelableItem>()
        val transactions = arrayListOf<ParcelableTransaction>()
        order.items.forEach {
            items.add(
                ParcelableItem(
                    it.id,
                    it.sku,
                    it.name,
                    it.description,
                    it.unitPrice,
                    it.amount,
                    it.quantity,
                    it.unitOfMeasure,
                    it.details,
                    it.reference
                )
            )
        }
        // paymentFields is turned into a JSON string with Gson, because the transaction
        // constructor takes it in that form.
        order.payments.forEach {
            transactions.add(
                ParcelableTransaction(
                    it.id,
                    it.externalId,
                    it.description,
                    it.cieloCode,
                    it.authCode,
                    it.brand,
                    it.mask,
                    it.terminal,
                    it.amount,
                    Gson().toJson(it.paymentFields),
                    0L,
                    it.accessKey
                )
            )
        }

        // The caller's own Order object receives the new timestamp, and the same value is sent in
        // the parcelable.
        order.updatedAt = Date()
        val parcelableOrder = ParcelableOrder(
            order.id,
            order.number,
            order.reference,
            order.status,
            credentials.clientID,
            credentials.accessToken,
            order.createdAt,
            order.releaseDate,
            order.updatedAt,
            items,
            order.notes,
            transactions,
            order.price,
            order.pendingAmount,
            order.paidAmount,
            order.type
        )
        // The result is null when remoteOrderService is null; otherwise it is the service's own
        // answer.
        return remoteOrderService?.update(parcelableOrder)
    }
}
