package cielo.sdk.order

import android.content.Context
import android.content.pm.PackageManager
import android.os.RemoteException

import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.LauncherVersionCode
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v1.OrderManagerImplv1
import cielo.sdk.order.v2.OrderManagerImplv2
import cielo.sdk.order.v3.OrderManagerImplv3
import cielo.sdk.order.v4.OrderManagerImplv4
import cielo.sdk.order.v5.OrderManagerImplv5
import cielo.sdk.order.v5.OrderManagerImplv6
import cielo.sdk.order.v8.OrderManagerImplV8

import java.util.HashMap

/**
 * Gerenciador de pedidos que delega as chamadas para a implementação compatível com a versão
 * do Launcher instalada.
 *
 * @see Order
 * @param credentials Credenciais do App
 * @param context Contexto usado para consultar a versão do Launcher.
 */
class OrderManager @Throws(PackageManager.NameNotFoundException::class)
/**
 * The constructor declares PackageManager.NameNotFoundException because init queries the package
 * manager. The version-specific delegate gets the same credentials and context.
 */
constructor(
    val credentials: Credentials,
    var context: Context
) : BaseOrderManager{

  /**
   * This holds the delegate that matches the installed Launcher version. It is assigned only in
   * init and is null when the Launcher is older than LauncherVersionCode.sdkRelease.
   */
  private var orderManagerImpl: BaseOrderManager? = null

  /**
   * The Launcher version is read once, here. The implementation chosen below stays fixed for this
   * instance even if the Launcher is updated later. If the "cielo.launcher" package is not
   * installed, getPackageInfo throws PackageManager.NameNotFoundException and construction fails,
   * as the constructor declares.
   */
  init {
      context.packageManager.getPackageInfo("cielo.launcher", 0).also {
        // versionCode lives in the companion object, so every OrderManager shares it. Each new
        // instance overwrites it, and the last one built decides the value that other code reads.
        versionCode = it.versionCode
        // The branches are tested from top to bottom and the first match wins, so the thresholds
        // must stay in descending order. A new Launcher threshold must go above every lower one,
        // or a lower branch will capture it. For example, a versionCode at or above paymentCodes
        // also satisfies every other condition, but it still gets OrderManagerImplV8 only because
        // that branch comes first.
        orderManagerImpl = when {
          // This is the highest threshold, so every newer Launcher gets OrderManagerImplV8.
          versionCode >= LauncherVersionCode.paymentCodes -> {
            OrderManagerImplV8(credentials, context)
          }
          versionCode >= LauncherVersionCode.multiMerchantCode -> {
            OrderManagerImplv6(credentials, context)
          }
          versionCode >= LauncherVersionCode.checkoutWithEmail -> {
            OrderManagerImplv5(credentials, context)
          }
          versionCode >= LauncherVersionCode.cieloIntegration -> {
            OrderManagerImplv4(credentials, context)
          }
          versionCode >= LauncherVersionCode.getOrdersRelease -> {
            OrderManagerImplv3(credentials, context)
          }
          versionCode >= LauncherVersionCode.newPaymentTypesRelease -> {
            OrderManagerImplv2(credentials, context)
          }
          // sdkRelease is the lowest supported threshold. Anything below it falls through to null.
          versionCode >= LauncherVersionCode.sdkRelease -> {
            OrderManagerImplv1(credentials, context)
          }
          else -> null
        }
      }
  }

  @Throws(RemoteException::class)
  override fun createDraftOrder(reference: String): Order? {
    // This returns null when no delegate exists. A null order does not by itself mean the Launcher
    // rejected the reference.
    return orderManagerImpl?.createDraftOrder(reference)
  }

  /**
   * The context passed here goes to the delegate. It may differ from the context used to choose
   * the delegate.
   */
  override fun bind(context: Context, bindListener: ServiceBindListener?) {
    orderManagerImpl?.bind(context, bindListener)
  }

  /**
   * Unbinding with no delegate does nothing, so it is harmless even if bind was never called.
   */
  override fun unbind() {
    orderManagerImpl?.unbind()
  }

  @Throws(RemoteException::class)
  override fun updateOrder(order: Order): Boolean? {
    // The result is null when no delegate exists. Otherwise it is whatever the delegate reports.
    return orderManagerImpl?.updateOrder(order)
  }

  @Throws(RemoteException::class)
  override fun placeOrder(order: Order): Boolean? {
    // Like updateOrder, this returns null rather than false when there is no delegate.
    return orderManagerImpl?.placeOrder(order)
  }

  override fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener) {
    // This is the non-deprecated checkout path. The listener is never called when there is no
    // delegate.
    orderManagerImpl?.checkoutOrder(checkoutRequest, paymentListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct de crédito e
   * secondaryProduct a vista.
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * The arguments are forwarded unchanged. Whether this overload is supported depends on the
   * delegate chosen in init.
   */
  override fun checkoutOrder(orderId: String, paymentListener: PaymentListener) {
    orderManagerImpl?.checkoutOrder(orderId, paymentListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct de crédito e
   * secondaryProduct a vista.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * value is forwarded as given, so it must already be in cents.
   */
  override fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener) {
    orderManagerImpl?.checkoutOrder(orderId, value, paymentListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct e secondaryProduct
   * escolhidos pelo usuário.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param primaryCode Código do primaryProduct.
   * @param secondaryCode Código do secondaryProduct.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * The declared exception comes from the delegate when the installed Launcher version does not
   * offer this overload. This class adds no check of its own.
   */
  @Throws(
    UnsupportedOperationException::class
  )
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    primaryCode: String,
    secondaryCode: String,
    paymentListener: PaymentListener
  ) {
    // primaryCode and secondaryCode are passed through without validation.
    orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, paymentListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct e secondaryProduct
   * escolhidos pelo usuário e o numero de parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param primaryCode Código do primaryProduct.
   * @param secondaryCode Código do secondaryProduct.
   * @param installments Número de parcelas.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * UnsupportedOperationException comes only from the delegate. This class performs no version
   * check of its own.
   */
  @Throws(
    UnsupportedOperationException::class
  )
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    primaryCode: String,
    secondaryCode: String,
    installments: Int,
    paymentListener: PaymentListener
  ) {
    // installments is forwarded as given. This layer does not check its range.
    orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, paymentListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct e secondaryProduct
   * escolhidos pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param primaryCode Código do primaryProduct.
   * @param secondaryCode Código do secondaryProduct.
   * @param installments Número de parcelas.
   * @param email Email do usuário
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * The exception declared above can come only from the delegate.
   */
  @Throws(
    UnsupportedOperationException::class
  )
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    primaryCode: String,
    secondaryCode: String,
    installments: Int,
    email: String,
    paymentListener: PaymentListener
  ) {
    // email is forwarded without validation.
    orderManagerImpl?.checkoutOrder(
      orderId,
      value,
      primaryCode,
      secondaryCode,
      installments,
      email,
      paymentListener
    )
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct e secondaryProduct
   * escolhidos pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * **AVISO: EC para one click deve estar habilitado para estabelecimento**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param primaryCode Código do primaryProduct.
   * @param secondaryCode Código do secondaryProduct.
   * @param installments Número de parcelas.
   * @param email Email do usuário
   * @param ec O EC usado no one click para o lojista.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * This overload declares no exception of its own, unlike the ones without ec. Any failure comes
   * from the delegate.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    primaryCode: String,
    secondaryCode: String,
    installments: Int,
    email: String,
    ec: String,
    paymentListener: PaymentListener
  ) {
    // ec is forwarded as the merchant code for one-click payments.
    orderManagerImpl?.checkoutOrder(
      orderId,
      value,
      primaryCode,
      secondaryCode,
      installments,
      email,
      ec,
      paymentListener
    )
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o PaymentType
   * escolhido pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param paymentCode Tipo de pagamento.
   * @param installments Número de parcelas.
   * @param email Email do usuário.
   * @param ec O EC usado no one click para o lojista.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * This takes a PaymentCode instead of primary and secondary code strings.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    paymentCode: PaymentCode,
    installments: Int,
    email: String,
    ec: String,
    paymentListener: PaymentListener
  ) {
    // This forwards the same argument order as declared.
    orderManagerImpl?.checkoutOrder(
      orderId,
      value,
      paymentCode,
      installments,
      email,
      ec,
      paymentListener
    )
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o PaymentType
   * escolhido pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param paymentCode Tipo de pagamento.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    paymentCode: PaymentCode,
    paymentListener: PaymentListener
  ) {
    // Inside apply, the receiver is the delegate, so this checkoutOrder call resolves to the
    // delegate's overload. Moving the call out of the block, or dropping the safe call, would make
    // it call this same method again and recurse.
    orderManagerImpl?.apply {
      checkoutOrder(orderId,
        value,
        paymentCode,
        paymentListener)
    }
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o PaymentType
   * escolhido pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * **AVISO: EC para one click deve estar habilitado para estabelecimento**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param paymentCode Tipo de pagamento.
   * @param paymentListener Callback do pagamento.
   * @param ec O EC usado no one click para o lojista.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * In this overload, ec comes after paymentListener, unlike the overloads where ec precedes the
   * listener. Keep that order when calling it.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    paymentCode: PaymentCode,
    paymentListener: PaymentListener,
    ec: String
  ) {
    // The argument order matches the delegate's overload, with the listener before ec.
    orderManagerImpl?.checkoutOrder(orderId, value, paymentCode, paymentListener, ec)
  }

  /**
   * Realiza um pedido com a Cielo Store escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * This is the store variant of checkout. Only the value, installments and listener are
   * forwarded.
   */
  override fun checkoutOrderStore(
    orderId: String,
    value: Long,
    installments: Int,
    paymentListener: PaymentListener
  ) {
    // installments only applies if the user chooses credit, according to the KDoc above.
    orderManagerImpl?.checkoutOrderStore(orderId, value, installments, paymentListener)
  }

  /**
   * Realiza um pedido com a TaxNFAndAdm escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * This is the Adm variant, with the same arguments as the store variant.
   */
  override fun checkoutOrderAdm(
    orderId: String,
    value: Long,
    installments: Int,
    paymentListener: PaymentListener
  ) {
    // This does nothing when there is no delegate.
    orderManagerImpl?.checkoutOrderAdm(orderId, value, installments, paymentListener)
  }

  /**
   * Realiza um pedido com a BNK escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * This is the Bnk variant, with the same arguments as the store variant.
   */
  override fun checkoutOrderBnk(
    orderId: String,
    value: Long,
    installments: Int,
    paymentListener: PaymentListener
  ) {
    // This does nothing when there is no delegate.
    orderManagerImpl?.checkoutOrderBnk(orderId, value, installments, paymentListener)
  }

  /**
   * Realiza um pedido com a Cielo Store escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
  )
  /**
   * This is the store variant with an ec appended after the listener.
   */
  override fun checkoutOrderStore(
    orderId: String,
    value: Long,
    installments: Int,
    paymentListener: PaymentListener,
    ec: String
  ) {
    // ec is forwarded last, after the listener.
    orderManagerImpl?.checkoutOrderStore(orderId, value, installments, paymentListener, ec)
  }

  /**
   * Realiza um pedido com a TaxNFAndAdm escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
  )
  /**
   * This is the Adm variant with ec appended after the listener.
   */
  override fun checkoutOrderAdm(
    orderId: String,
    value: Long,
    installments: Int,
    paymentListener: PaymentListener,
    ec: String
  ) {
    // ec is forwarded last, after the listener.
    orderManagerImpl?.checkoutOrderAdm(orderId, value, installments, paymentListener, ec)
  }

  /**
   * Realiza um pedido com a BNK escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * This is the Bnk variant with ec appended after the listener.
   */
  override fun checkoutOrderBnk(
    orderId: String,
    value: Long,
    installments: Int,
    paymentListener: PaymentListener,
    ec: String
  ) {
    // ec is forwarded last, after the listener.
    orderManagerImpl?.checkoutOrderBnk(orderId, value, installments, paymentListener, ec)
  }

  /**
   * Necessário para obter todos os códigos de pagamento.
   * @see PaymentCode
   *
   * @throws UnsupportedOperationException Caso a versão da Cielo LIO não suporte a operação.
   * @return List<PrimaryProduct> Lista de PrimaryProduct que funcionam no app e na máquina.
   */
  @Throws(UnsupportedOperationException::class)
  override fun retrievePaymentType(context: Context): List<PrimaryProduct> {
    // The result is an empty list both when there is no delegate and when the delegate returns
    // null. So the method never returns null, even though the delegate result is nullable.
    return orderManagerImpl?.retrievePaymentType(context)
      .takeIf { it != null } ?: listOf()
  }

  /**
   * Necessário para obter pedidos criados na Cielo LIO.
   *
   * @param pageSize Número máximo de pedidos.
   * @param page Número usado para a paginação.
   * @throws UnsupportedOperationException Caso a versão da Cielo LIO não suporte a operação.
   * @throws RemoteException Caso ocorra uma falha na comunicação com o Launcher.
   * @return ResultOrders Objeto de resposta com a listagem de ParcelableOrder.
   * @see ResultOrders
   */
  @Throws(
    UnsupportedOperationException::class,
    RemoteException::class
  )
  /**
   * pageSize and page are forwarded without checks. The result is null when there is no delegate.
   */
  override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? {
    // RemoteException from the Launcher call propagates to the caller unchanged.
    return orderManagerImpl?.retrieveOrders(pageSize, page)
  }

  /**
   * Necessário para cancelar um pedido criado na Cielo LIO.
   *
   * @param cancellationRequest Corpo da requisição do cancelamento.
   * @param cancellationListener Retorno do cancelamento.
   * @see CancellationListener
   */
  override fun cancelOrder(
    cancellationRequest: CancellationRequest,
    cancellationListener: CancellationListener
  ) {
    // The listener is not called when there is no delegate.
    orderManagerImpl?.cancelOrder(cancellationRequest, cancellationListener)
  }

  /**
   * Necessário para cancelar um pedido criado na Cielo LIO usando Builder.
   *
   * @param orderId Código da venda.
   * @param payment Payment executado
   * @throws UnsupportedOperationException Caso a versão da Cielo LIO não suporte a operação.
   * @param cancellationListener Retorno do cancelamento.
   *
   * @see CancellationListener
   */
  @Throws(UnsupportedOperationException::class)
  override fun cancelOrder(
    context: Context,
    orderId: String,
    payment: Payment,
    cancellationListener: CancellationListener
  ) {
    // UnsupportedOperationException comes from the delegate on Launcher versions without this
    // overload.
    orderManagerImpl?.cancelOrder(context, orderId, payment, cancellationListener)
  }

  /**
   * Necessário para cancelar um pedido criado na Cielo LIO usando Builder.
   *
   * @param orderId Código da venda.
   * @param payment Payment executado
   * @param value Valor da venda.
   * @param cancellationListener Retorno do cancelamento.
   * @throws UnsupportedOperationException Caso a versão da Cielo LIO não suporte a operação.
   *
   * @see CancellationListener
   */
  @Throws(UnsupportedOperationException::class)
  override fun cancelOrder(
    context: Context,
    orderId: String,
    payment: Payment,
    value: Long,
    cancellationListener: CancellationListener
  ) {
    // value is forwarded unchanged, in the same units as the payment value.
    orderManagerImpl?.cancelOrder(context, orderId, payment, value, cancellationListener)
  }

  /**
   * Necessário para cancelar um pedido criado na Cielo LIO usando Builder.
   *
   * @param orderId Código da venda.
   * @param payment Payment executado
   * @param value Valor da venda.
   * @param merchantCode EC para ser utilizado no cancelamento do pagamento one click.
   * @param cancellationListener Retorno do cancelamento.
   *
   * @see CancellationListener
   */
  override fun cancelOrder(
    context: Context,
    orderId: String,
    payment: Payment,
    value: Long,
    merchantCode: String?,
    cancellationListener: CancellationListener
  ) {
    // merchantCode may be null and is forwarded as given. The delegate decides what a null means.
    orderManagerImpl?.cancelOrder(context, orderId, payment, value, merchantCode, cancellationListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct de crédito e
   * secondaryProduct a vista.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * options is forwarded by reference, so changes the caller makes to the map before the delegate
   * reads it are visible to the delegate.
   */
  override fun checkoutOrder(orderId: String, value: Long, options: HashMap<String, Any>, paymentListener: PaymentListener) {
    orderManagerImpl?.checkoutOrder(orderId, value, options, paymentListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct e secondaryProduct
   * escolhidos pelo usuário.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param primaryCode Código do primaryProduct.
   * @param secondaryCode Código do secondaryProduct.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
  )
  /**
   * This is the same as the primary/secondary code overload, with an options map added before the
   * listener.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    primaryCode: String,
    secondaryCode: String,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener
  ) {
    // options is passed as the same HashMap instance the caller gave.
    orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, options, paymentListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct e secondaryProduct
   * escolhidos pelo usuário e o numero de parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param primaryCode Código do primaryProduct.
   * @param secondaryCode Código do secondaryProduct.
   * @param installments Número de parcelas.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * This adds installments and options to the primary/secondary code overload.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    primaryCode: String,
    secondaryCode: String,
    installments: Int,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener
  ) {
    // options is passed as the same HashMap instance the caller gave.
    orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, options, paymentListener)
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct e secondaryProduct
   * escolhidos pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param primaryCode Código do primaryProduct.
   * @param secondaryCode Código do secondaryProduct.
   * @param installments Número de parcelas.
   * @param email Email do usuário
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * This adds email and options to the installments overload.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    primaryCode: String,
    secondaryCode: String,
    installments: Int,
    email: String,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener
  ) {
    // options is passed as the same HashMap instance the caller gave.
    orderManagerImpl?.checkoutOrder(
      orderId,
      value,
      primaryCode,
      secondaryCode,
      installments,
      email,
      options,
      paymentListener
    )
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o primaryProduct e secondaryProduct
   * escolhidos pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * **AVISO: EC para one click deve estar habilitado para estabelecimento**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param primaryCode Código do primaryProduct.
   * @param secondaryCode Código do secondaryProduct.
   * @param installments Número de parcelas.
   * @param email Email do usuário
   * @param ec O EC usado no one click para o lojista.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * The order here is ec before options, and options before the listener.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    primaryCode: String,
    secondaryCode: String,
    installments: Int,
    email: String,
    ec: String,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener
  ) {
    // The argument order matches the delegate's overload.
    orderManagerImpl?.checkoutOrder(
      orderId,
      value,
      primaryCode,
      secondaryCode,
      installments,
      email,
      ec,
      options,
      paymentListener
    )
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o PaymentType
   * escolhido pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param paymentCode Tipo de pagamento.
   * @param installments Número de parcelas.
   * @param email Email do usuário.
   * @param ec O EC usado no one click para o lojista.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * This is the PaymentCode variant with email, ec and options.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    paymentCode: PaymentCode,
    installments: Int,
    email: String,
    ec: String,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener
  ) {
    // options is passed as the same HashMap instance the caller gave.
    orderManagerImpl?.checkoutOrder(
      orderId,
      value,
      paymentCode,
      installments,
      email,
      ec,
      options,
      paymentListener
    )
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o PaymentType
   * escolhido pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param paymentCode Tipo de pagamento.
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
    replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
    message = "Utilizar CheckoutRequest para chamadas de pagamento.",
    level = DeprecationLevel.WARNING
  )
  /**
   * This is the PaymentCode variant with options and no ec.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    paymentCode: PaymentCode,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener
  ) {
    // Inside apply, the receiver is the delegate, so this call reaches the delegate's overload
    // with options. Calling it without that receiver would call this method again and recurse.
    orderManagerImpl?.apply {
      checkoutOrder(orderId,
        value,
        paymentCode,
        options,
        paymentListener)
    }
  }

  /**
   * Realiza o pagamento de um pedido através do valor total com o PaymentType
   * escolhido pelo usuário e possibilita o uso do how to proceed da Cielo.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * **AVISO: EC para one click deve estar habilitado para estabelecimento**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param paymentCode Tipo de pagamento.
   * @param paymentListener Callback do pagamento.
   * @param ec O EC usado no one click para o lojista.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * Here ec comes after paymentListener, unlike the email/ec overloads above.
   */
  override fun checkoutOrder(
    orderId: String,
    value: Long,
    paymentCode: PaymentCode,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener,
    ec: String
  ) {
    // The argument order matches the delegate's overload, with the listener before ec.
    orderManagerImpl?.checkoutOrder(orderId, value, paymentCode, options, paymentListener, ec)
  }

  /**
   * Realiza um pedido com a Cielo Store escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * This is the store variant with options added before the listener.
   */
  override fun checkoutOrderStore(
    orderId: String,
    value: Long,
    installments: Int,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener,
  ) {
    // This does nothing when there is no delegate.
    orderManagerImpl?.checkoutOrderStore(orderId, value, installments, options, paymentListener)
  }

  /**
   * Realiza um pedido com a TaxNFAndAdm escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * This is the Adm variant with options added before the listener.
   */
  override fun checkoutOrderAdm(
    orderId: String,
    value: Long,
    installments: Int,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener
  ) {
    // This does nothing when there is no delegate.
    orderManagerImpl?.checkoutOrderAdm(orderId, value, installments, options, paymentListener)
  }

  /**
   * Realiza um pedido com a BNK escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * This is the Bnk variant with options added before the listener.
   */
  override fun checkoutOrderBnk(
    orderId: String,
    value: Long,
    installments: Int,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener
  ) {
    // This does nothing when there is no delegate.
    orderManagerImpl?.checkoutOrderBnk(orderId, value, installments, options, paymentListener)
  }

  /**
   * Realiza um pedido com a Cielo Store escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
  )
  /**
   * This is the store variant with options, and with ec after the listener.
   */
  override fun checkoutOrderStore(
    orderId: String,
    value: Long,
    installments: Int,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener,
    ec: String
  ) {
    // ec is forwarded last, after the listener.
    orderManagerImpl?.checkoutOrderStore(orderId, value, installments, options, paymentListener, ec)
  }

  /**
   * Realiza um pedido com a TaxNFAndAdm escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
  )
  /**
   * This is the Adm variant with options, and with ec after the listener.
   */
  override fun checkoutOrderAdm(
    orderId: String,
    value: Long,
    installments: Int,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener,
    ec: String
  ) {
    // ec is forwarded last, after the listener.
    orderManagerImpl?.checkoutOrderAdm(orderId, value, installments, options, paymentListener, ec)
  }

  /**
   * Realiza um pedido com a BNK escolhendo a forma de pagamento e um número e parcelas.
   *
   *
   * **NOTA: Valores devem ser formatados em centavos, exemplo: R$ 20,50 -> 2050**
   *
   * @param orderId ID do pedido criado na ECOMMERCE do usuário.
   * @param value Valor total do pedido.
   * @param installments Número de parcelas (se o usuário escolher crédito).
   * @param paymentListener Callback do pagamento.
   */
  @Deprecated(
            replaceWith = ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"),
            message = "Utilizar CheckoutRequest para chamadas de pagamento.",
            level = DeprecationLevel.WARNING
        )
  /**
   * This is the Bnk variant with options, and with ec after the listener.
   */
  override fun checkoutOrderBnk(
    orderId: String,
    value: Long,
    installments: Int,
    options: HashMap<String, Any>,
    paymentListener: PaymentListener,
    ec: String
  ) {
    // ec is forwarded last, after the listener.
    orderManagerImpl?.checkoutOrderBnk(orderId, value, installments, options, paymentListener, ec)
  }


  /**
   * Necessário para obter um pedido através do id interno. Não é o id enviado na requisição de pagamento.
   *
   * @param orderId Identificador da {@link ParcelableOrder} na Cielo LIO.
   * @throws RemoteException Caso ocorra uma falha na comunicação com o Launcher.
   * @return ParcelableOrder Objeto da Cielo LIO.
   *
   * @see ParcelableOrder
   */
  @Throws(RemoteException::class)
  override fun retrieveOrderById(orderId: String): ParcelableOrder? {
    // The result is null both when there is no delegate and when the delegate finds no order.
    return orderManagerImpl?.retrieveOrderById(orderId)
  }

  /**
   * Necessário para obter um pedido através do montante, do authCode e do cieloCode.
   *
   * @param amount Montante do pedido na Cielo LIO.
   * @param authCode AuthCode do pedido na Cielo LIO.
   * @param cieloCode CieloCode do pedido na Cielo LIO.
   * @throws RemoteException Caso ocorra uma falha na comunicação com o Launcher.
   * @return ParcelableOrder Objeto da Cielo LIO.
   *
   * @see ParcelableOrder
   */
  @Throws(RemoteException::class)
  override fun findOrder(
    amount: Long,
    authCode: String,
    cieloCode: String
  ): ParcelableOrder? {
    // All three keys are forwarded unchanged. The amount is a Long, like the payment values.
    return orderManagerImpl?.findOrder(amount, authCode, cieloCode)
  }


  /**
   * Necessário para solicitar uma atualização dos pedidos na Cielo LIO.
   *
   * @throws RemoteException Caso ocorra uma falha na comunicação com o Launcher.
   */
  @Throws(RemoteException::class)
  override fun refreshOrdersFromServer() {
    // This does nothing when there is no delegate, so no refresh request is sent.
    orderManagerImpl?.refreshOrdersFromServer()
  }

  /**
   * This is set by every constructor call, and it stays 0 until the first OrderManager is built.
   */
  companion object {
    /**
     * JvmStatic lets Java callers read OrderManager.getVersionCode() without the Companion
     * qualifier.
     */
    @JvmStatic
    var versionCode: Int = 0
  }


}
