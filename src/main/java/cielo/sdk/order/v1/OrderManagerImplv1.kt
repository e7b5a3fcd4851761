/*
 * Connects an app to an order service in the launcher package and drives drafting, updating,
 * placing and checkout of orders through it. bind first checks the access token over HTTP on an IO
 * thread. Then, on the main thread, it stores the returned application info and binds the remote
 * service. Once connected, the AIDL proxy is kept in remoteOrderService and two broadcast
 * receivers are registered. Order writes go straight to that proxy, while checkout starts a
 * launcher activity whose outcome returns as broadcasts that the inner receivers route to the
 * stored listeners. A successful bind must come before the other calls, and unbind releases the
 * connection and receivers.
 */
package cielo.sdk.order.v1

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import cielo.orders.aidl.IRemoteOrderService
import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.Settings
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.info.InfoManager
import cielo.sdk.order.BaseOrderManager
import cielo.sdk.order.ServiceBindListener
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.repository.remote.retrofit.AccessTokenManagementApi
import cielo.sdk.repository.remote.retrofit.entity.ApplicationInfo
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.Date
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class OrderManagerImplv1(val credentials: Credentials, context: Context) : BaseOrderManager {

    /**
     * Returns null when no service is connected, because every call goes through the nullable
     * proxy. The draft is stamped with the validated client id and the access token, then written
     * back with update so the service stores those keys. appInfo must already be set by a
     * successful bind, or the lateinit read throws.
     */
    override fun createDraftOrder(reference: String): Order? {
        val createdOrder = remoteOrderService?.createDraftOrder(reference)
        createdOrder?.accessKey = appInfo.clientId
        createdOrder?.secretAccessKey = credentials.accessToken
        remoteOrderService?.update(createdOrder)
        return createdOrder?.let { Order(it) }
    }

    /**
     * Set only in bind's success callback, so any read before that throws
     * UninitializedPropertyAccessException. Its clientId equals credentials.clientID, because
     * validateCredentials overwrites it.
     */
    private lateinit var appInfo: ApplicationInfo

    /**
     * Nothing is bound until the token check finishes asynchronously. The context and listener
     * passed here are stored only on success, so on failure the earlier ones stay. isBound records
     * whether bindService accepted the request, and the connection callbacks do the rest.
     */
    override fun bind(context: Context, bindListener: ServiceBindListener?) {
        validateCredentials(callbackSuccess = { applicationInfo ->
            this.appInfo = applicationInfo
            this.context = context
            this.bindListener = bindListener
            val intent = Intent("cielo.launcher.REMOTE_ORDER")
            intent.setPackage("cielo.launcher")
            isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }, callbackError = { throwable ->
            var message = "Make sure you have the right credentials and the INTERNET permission"
            if (throwable is SocketTimeoutException) {
                // A timeout gets its own message, and every other error gets the generic one.
                // Either way it is wrapped in a new Throwable that carries only the message, not
                // the original exception.
                message = "java.net.SocketTimeoutException: failed to connect to sensedia API"
            }
            bindListener?.onServiceBoundError(Throwable(message = message))
        })
    }

    /**
     * Unbinds first, then removes both receivers. If the service never connected, the receivers
     * were never registered and unregisterReceiver throws; the catch logs that and any other error
     * instead of propagating it. No onServiceUnbound call is made here.
     */
    override fun unbind() {
        try {
            if (isBound) {
                context.unbindService(serviceConnection)
                isBound = false
            }
            context.unregisterReceiver(paymentBroadcastReceiver)
            context.unregisterReceiver(cancellationBroadcastReceiver)
        } catch (e: Exception) {
            Log.e("OrderManager", "Error -> ${e.message}")
        }
    }

    /**
     * Converts the domain order into the parcelable form the AIDL interface takes. The keys come
     * from credentials here rather than appInfo, but the client id values match. Returns null when
     * no service is connected, otherwise whatever the service reports.
     */
    override fun updateOrder(order: Order): Boolean? {
        val (parcelableItems, parcelableTransactions) = prepareOrderToUpdate(order)
        // updatedAt is set on the caller's order before copying, so the caller sees the new time
        // even if the update fails.
        order.updatedAt = Date()
        val parcelableOrderToUpdate = ParcelableOrder(order.id, order.number, order.reference, order.status, credentials.clientID, credentials.accessToken, order.createdAt, order.releaseDate, order.updatedAt, parcelableItems, order.notes, parcelableTransactions, order.price, order.pendingAmount, order.paidAmount, order.type)
        return remoteOrderService?.update(parcelableOrderToUpdate)
    }

    /**
     * place() changes the order before it is written, and a missing service yields false instead
     * of null.
     */
    override fun placeOrder(order: Order): Boolean? {
        order.place()
        return updateOrder(order) ?: false
    }

    override fun checkoutOrder(orderId: String, paymentListener: PaymentListener) {
        // A value of 0 is passed to the launcher unchanged as AMOUNT.
        return checkoutOrder(orderId, 0, paymentListener)
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener) {
        return checkoutOrder(orderId, value, hashMapOf(), paymentListener)
    }


    /**
     * Starts the launcher's checkout screen, and results arrive later as broadcasts handled by
     * PaymentBroadcastReceiver. MERCHANT_ID is null when no settings were loaded at construction.
     */
    override fun checkoutOrder(orderId: String, value: Long, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        val checkoutIntent = Intent("cielo.launcher.CHECKOUT")
        checkoutIntent.putExtra("ORDER_ID", orderId)
        checkoutIntent.putExtra("AMOUNT", value)
        checkoutIntent.putExtra("CLIENT_ID", appInfo.clientId)
        checkoutIntent.putExtra("MERCHANT_ID", settings?.merchantCode)
        // Only TOKENIZE is read from options, and other keys are ignored. Its value must be a
        // Boolean or the cast throws ClassCastException.
        if (!options.isNullOrEmpty() && options.containsKey("TOKENIZE")) {
            checkoutIntent.putExtra("TOKENIZE", options["TOKENIZE"] as Boolean)
        }
        // Stored before the activity starts so that broadcasts, PAYMENT_STARTED included, find the
        // listener. A later checkout replaces it.
        this.paymentListener = paymentListener
        // CALLER_ID carries this app's package name, taken from the context stored by bind.
        checkoutIntent.putExtra("CALLER_ID", context.packageName)
        checkoutIntent.setPackage("cielo.launcher")
        context.startActivity(checkoutIntent)

    }

    /**
     * This overload and every other checkout, cancel, retrieve and refresh method down to
     * refreshOrdersFromServer throw UnsupportedOperationException. Only the three overloads above
     * start a checkout.
     */
    override fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun cancelOrder(cancellationRequest: CancellationRequest, cancellationListener: CancellationListener) {
        throw UnsupportedOperationException()
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener) {
        throw UnsupportedOperationException()
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, cancellationListener: CancellationListener) {
        throw UnsupportedOperationException()
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, merchantCode: String?, cancellationListener: CancellationListener) {
        throw UnsupportedOperationException()
    }

    override fun retrievePaymentType(context: Context): List<PrimaryProduct> {
        throw UnsupportedOperationException()
    }

    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? {
        throw UnsupportedOperationException()
    }

    override fun retrieveOrderById(orderId: String): ParcelableOrder? {
        throw UnsupportedOperationException()
    }

    override fun findOrder(amount: Long, authCode: String, cieloCode: String): ParcelableOrder? {
        throw UnsupportedOperationException()
    }

    override fun refreshOrdersFromServer() {
        throw UnsupportedOperationException()
    }

    /**
     * Run on service disconnect so that stale listeners get no further callbacks. bindListener is
     * kept.
     */
    private fun removeReferences() {
        paymentListener = null
        cancellationListener = null
    }

    /**
     * Registered only once the service connects. The three actions map to the three branches of
     * CancellationBroadcastReceiver.
     */
    private fun registerCancellationReceiver() {
        val startedCancellationIntentFilter = IntentFilter()
        startedCancellationIntentFilter.addAction("cielo.sdk.cancel.ON_SUCCESS")
        startedCancellationIntentFilter.addAction("cielo.sdk.cancel.ON_CANCELED")
        startedCancellationIntentFilter.addAction("cielo.sdk.cancel.ON_FAILED")
        context.registerReceiver(cancellationBroadcastReceiver, startedCancellationIntentFilter)
    }

    /**
     * Registered in onServiceConnected, so broadcasts sent before the connection are not received.
     */
    private fun registerPaymentReceiver() {
        val startedIntentFilter = IntentFilter()
        startedIntentFilter.addAction("cielo.sdk.PAYMENT_STARTED")
        startedIntentFilter.addAction("cielo.sdk.PAYMENT_FAILED")
        startedIntentFilter.addAction("cielo.sdk.PAYMENT_CANCELED")
        startedIntentFilter.addAction("cielo.sdk.ON_PAYMENT")
        startedIntentFilter.addAction("cielo.sdk.ORDER_CANCELED")
        context.registerReceiver(paymentBroadcastReceiver, startedIntentFilter)
    }

    val OPERATION_TIMED_OUT = "OPERATION_TIMED_OUT"


    /**
     * Copies items and payments field by field into AIDL parcelables. An order with no items or
     * payments gives empty lists, and each transaction keeps its own accessKey.
     */
    private fun prepareOrderToUpdate(order: Order): Pair<List<ParcelableItem>, List<ParcelableTransaction>> {
        val orderItems = ArrayList<ParcelableItem>()
        val orderTransactions = ArrayList<ParcelableTransaction>()
        for (item in order.items) {
            orderItems.add(ParcelableItem(item.id, item.sku, item.name, item.description, item.unitPrice, item.amount, item.quantity, item.unitOfMeasure, item.details, item.reference))
        }
        for (payment in order.payments) {
            orderTransactions.add(ParcelableTransaction(payment.id, payment.externalId, payment.description, payment.cieloCode, payment.authCode, payment.brand, payment.mask, payment.terminal, payment.amount, accessKey = payment.accessKey))
        }
        return Pair(orderItems, orderTransactions)
    }

    /**
     * Kept as single instances so that unregisterReceiver in unbind removes exactly the objects
     * registerReceiver added.
     */
    private val paymentBroadcastReceiver = PaymentBroadcastReceiver()
    private val cancellationBroadcastReceiver = CancellationBroadcastReceiver()

    /**
     * Translates launcher payment broadcasts into PaymentListener calls. With no listener set, the
     * events are dropped.
     */
    inner class PaymentBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cielo.sdk.PAYMENT_STARTED" -> {
                    paymentListener?.onStart()
                }
                "cielo.sdk.PAYMENT_FAILED" -> {
                    // Uses the broadcast's MESSAGE extra, or a fixed fallback text when that extra
                    // is absent.
                    val errorMessage = intent.getStringExtra("MESSAGE") ?: "N\u00e3o foi poss\u00edvel concluir o processo de pagamento"
                    val error = PaymentError(errorMessage)
                    paymentListener?.onError(error)

                }
                "cielo.sdk.PAYMENT_CANCELED" -> {
                    paymentListener?.onCancel()
                }
                "cielo.sdk.ON_PAYMENT" -> {
                    // The order in the PAYMENT extra gets the client id on its newest transaction
                    // and is written to the service before the listener sees it. That way the
                    // stored order and the callback agree.
                    val parcelablePayment = intent.getParcelableExtra<ParcelableOrder>("PAYMENT")
                    updateLastTransactionWithAccessKey(parcelablePayment)
                    paymentListener?.onPayment(Order(parcelablePayment))
                }
            }
        }
    }

    /**
     * Routes cancellation actions the same way the payment receiver routes payment actions. The
     * cancelled order comes in the CANCELLATION extra and is updated in the same way before
     * onSuccess.
     */
    inner class CancellationBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cielo.sdk.cancel.ON_SUCCESS" -> {
                        val parcelablePayment = intent.getParcelableExtra<ParcelableOrder>("CANCELLATION")
                        updateLastTransactionWithAccessKey(parcelablePayment)
                        cancellationListener?.onSuccess(Order(parcelablePayment))
                }
                "cielo.sdk.cancel.ON_CANCELED" -> {
                    cancellationListener?.onCancel()
                }
                "cielo.sdk.cancel.ON_FAILED" -> {
                    val errorMessage = intent.getStringExtra("MESSAGE")
                            ?: "N\u00e3o foi poss\u00edvel concluir o processo de cancelamento"
                    val error = PaymentError(errorMessage)
                    cancellationListener?.onError(error)
                }
            }
        }

    }

    /**
     * Read once, when the object is built, using the constructor's context.
     */
    protected val settings: Settings? = InfoManager().getSettings(context)
    /**
     * True only while bindService has been accepted and unbind has not run.
     */
    private var isBound: Boolean = false
    /**
     * Null until onServiceConnected and again after a disconnect. Service calls are null-safe, so
     * in those periods they return null instead of failing.
     */
    protected var remoteOrderService: IRemoteOrderService? = null

    protected var bindListener: ServiceBindListener? = null
    protected var paymentListener: PaymentListener? = null
    protected var cancellationListener: CancellationListener? = null

    /**
     * Starts as the constructor's context and is replaced by the one passed to bind on success. It
     * is used for unbinding, for the receivers and for starting checkout.
     */
    protected var context: Context = context

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Android calls this on the main thread once binding completes. The bind listener is told
        // first, and then the receivers are registered.
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            remoteOrderService = IRemoteOrderService.Stub.asInterface(iBinder)
            bindListener?.onServiceBound()
            registerCancellationReceiver()
            registerPaymentReceiver()
        }

        // Android calls this when the service connection is lost, not when unbindService runs. The
        // receivers stay registered until unbind.
        override fun onServiceDisconnected(componentName: ComponentName) {
            remoteOrderService = null
            bindListener?.onServiceUnbound()
            removeReferences()
        }
    }

    /**
     * Attaches the access token from credentials to every request made by the validation client.
     */
    private fun defaultHeaderInterceptor(): Interceptor {
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder().addHeader("Access-Token", credentials.accessToken).build()
                return chain.proceed(request)
            }
        }
    }

    /**
     * Builds a new HTTP client and Retrofit instance on each call, and a JVM system property can
     * override the base URL. The request runs on an IO thread and both callbacks run on the
     * Android main thread, so bind's bindService call happens there.
     */
    private fun validateCredentials(callbackSuccess: (ApplicationInfo) -> Unit, callbackError: (throwable: Throwable) -> Unit) {
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        val httpClient = OkHttpClient.Builder()
                .addInterceptor(defaultHeaderInterceptor())
                .addInterceptor(loggingInterceptor)
                .build()

        val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .baseUrl(System.getProperty("cielo.sdk.order.apiUrl", "https://api.payments.example/order-management-SDK/v1/")).build()

        val accessTokenService = retrofit.create(AccessTokenManagementApi::class.java)
        // Before the success callback runs, the response's clientId is replaced with
        // credentials.clientID, so later reads of appInfo.clientId return the configured id.
        accessTokenService.accessTokenValidation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ result: ApplicationInfo ->
                    result.clientId = credentials.clientID
                    callbackSuccess(result)
                }, { throwable: Throwable? ->
                    callbackError(throwable!!)
                })
    }

    // stores the client id as access key on the most recent transaction
    private fun updateLastTransactionWithAccessKey(parcelableOrder: ParcelableOrder) {
        // sortedWith builds a new list holding the same transaction objects. Setting accessKey on
        // its first element therefore changes the order passed in, which is then sent to the
        // service. With no transactions, only the update runs.
        val sortedTransactions = orderTransactionsByRequestDate(parcelableOrder)
        if(sortedTransactions.isNotEmpty()) {
            sortedTransactions[0].accessKey = appInfo.clientId
        }
        remoteOrderService?.update(parcelableOrder)
    }

    // newest request date first
    private fun orderTransactionsByRequestDate(parcelableOrder: ParcelableOrder): List<ParcelableTransaction> {
        // The lambda names its first argument t2 and its second t1, then compares t1 to t2, which
        // reverses the order. Example: request dates 100 and 200 give compareValues(200, 100) > 0,
        // so 200 sorts first. A transaction without requestDate counts as 0 and sorts last.
        return parcelableOrder.transactions.sortedWith(Comparator { t2: ParcelableTransaction, t1: ParcelableTransaction ->
            val t1PaymentFields = JSONObject(t1.paymentFields)
            val t1RequestDate = if (t1PaymentFields.has("requestDate")) t1PaymentFields.getString("requestDate") else "0"
            val t2PaymentFields = JSONObject(t2.paymentFields)
            val t2RequestDate = if (t2PaymentFields.has("requestDate")) t2PaymentFields.getString("requestDate") else "0"
            return@Comparator compareValues(t1RequestDate.toLong(), t2RequestDate.toLong())
        })
    }

}
