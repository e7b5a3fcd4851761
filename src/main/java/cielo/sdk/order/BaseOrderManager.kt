/*
 * Contract for working with orders on the launcher's order service. A caller binds with a context
 * and an optional listener, creates a draft for a reference, updates and places it, checks it out,
 * and cancels payments. Orders can be read back by page, by id, or by amount and codes. Checkout
 * and cancellation return nothing: their outcome arrives through PaymentListener or
 * CancellationListener. Creation, update, placing and the lookups return nullable values instead.
 * Most checkout overloads have a twin that adds an options HashMap.
 */
package cielo.sdk.order

import android.content.Context
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener
import java.util.HashMap

/**
 * What an order manager does: OrderManager, and each implementation for a version of the launcher.
 */
interface BaseOrderManager {
    /**
     * Returns Order?, so callers must handle null.
     */
    fun createDraftOrder(reference: String): Order?

    fun bind(context: Context, bindListener: ServiceBindListener?)

    /**
     * The counterpart of bind; the listener passed to bind declares onServiceUnbound for this
     * side.
     */
    fun unbind()

    /**
     * updateOrder and placeOrder return Boolean?, so there are three outcomes: true, false and
     * null.
     */
    fun updateOrder(order: Order): Boolean?

    fun placeOrder(order: Order): Boolean?

    fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener)

    /**
     * These overloads grow one argument at a time: value, then primaryCode and secondaryCode, then
     * installments, email and finally ec, each keeping all earlier arguments.
     */
    fun checkoutOrder(orderId: String, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, paymentListener: PaymentListener)

    /**
     * These forms replace the two code strings with one PaymentCode.
     */
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener)

    /**
     * Here ec comes after the listener, not before it as in the string-code form above; the Store,
     * Adm and Bnk variants put ec in the same place.
     */
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener, ec: String)

    /**
     * The Store, Adm and Bnk variants take value and installments but no payment codes. Each one
     * also has a form with ec after the listener.
     */
    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)

    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)

    /**
     * Unlike the other queries this one takes a Context, and it returns a non-null list.
     */
    fun retrievePaymentType(context: Context): List<PrimaryProduct>

    /**
     * Pages through orders by pageSize and page number, and returns a nullable ResultOrders.
     */
    fun retrieveOrders(pageSize: Int, page: Int): ResultOrders?

    fun cancelOrder(cancellationRequest: CancellationRequest, cancellationListener: CancellationListener)

    /**
     * These overloads add value and then merchantCode, the only nullable argument among them.
     */
    fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener)

    fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, cancellationListener: CancellationListener)

    fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, merchantCode: String?, cancellationListener: CancellationListener)

    /**
     * From here down, the options-map twins of the overloads above: the arguments keep the same
     * order, with options placed just before the listener.
     */
    fun checkoutOrder(orderId: String, value: Long, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    /**
     * Both lookups return a nullable ParcelableOrder, so callers must handle a missing order.
     */
    fun retrieveOrderById(orderId: String): ParcelableOrder?

    fun findOrder(amount: Long, authCode: String, cieloCode: String): ParcelableOrder?

    fun refreshOrdersFromServer()
}
