/*
 * Adds PaymentCode-based checkouts. Every method first turns a PaymentCode into its primary and
 * secondary string codes through getPaymentCodes, then delegates to an inherited string-code
 * checkoutOrder overload, where validation, intent building and listener storage happen. The
 * store, adm and bnk families fix the code to CREDITO_PARCELADO_LOJA, CREDITO_PARCELADO_ADM or
 * CREDITO_PARCELADO_BNCO and always pass an empty email. Variants without an ec parameter read the
 * merchant code from InfoManager settings, while variants with ec use the caller's value. Each
 * family exists with and without an options map, which is forwarded unchanged.
 */
package cielo.sdk.order.v7

import android.content.Context

import cielo.orders.domain.Credentials
import cielo.sdk.info.InfoManager
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.getPaymentCodes
import cielo.sdk.order.v5.OrderManagerImplv6

import java.util.HashMap

open class OrderManagerImplV7(credentials: Credentials, context: Context) : OrderManagerImplv6(credentials, context) {

    /**
     * This goes through the ec overload without options, which supplies an empty map, so no
     * TOKENIZE extra is sent.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, paymentListener: PaymentListener) {
        getPaymentCodes(context, paymentCode).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, email, ec, paymentListener)
        }
    }

    /**
     * Delegates to the inherited overload that takes no installments, email or ec.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener) {
        getPaymentCodes(context, paymentCode).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, paymentListener)
        }
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener, ec: String) {
        getPaymentCodes(context, paymentCode).also {
            // Installments are fixed at 0 and email at "", so the launcher receives INSTALLMENTS 0
            // and an empty EMAIL alongside the given ec.
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, 0, "", ec, paymentListener)
        }
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_LOJA).also {
            // A new InfoManager reads settings on each call. If the settings or their merchantCode
            // is null, the ec becomes "", which is then checked by checkMerchantCodeEnabled in the
            // ec overload.
            val merchantCode = InfoManager().getSettings(context)?.merchantCode ?: ""
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", merchantCode, paymentListener)
        }
    }

    /**
     * Same flow as checkoutOrderStore, but with the CREDITO_PARCELADO_ADM code.
     */
    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_ADM).also {
            val merchantCode = InfoManager().getSettings(context)?.merchantCode ?: ""
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", merchantCode, paymentListener)
        }
    }

    /**
     * Same flow, with the CREDITO_PARCELADO_BNCO code.
     */
    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_BNCO).also {
            val merchantCode = InfoManager().getSettings(context)?.merchantCode ?: ""
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", merchantCode, paymentListener)
        }
    }

    /**
     * Uses the caller's ec directly, skipping the InfoManager lookup.
     */
    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_LOJA).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", ec, paymentListener)
        }
    }

    /**
     * Caller-supplied ec with the CREDITO_PARCELADO_ADM code.
     */
    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_ADM).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", ec, paymentListener)
        }
    }

    /**
     * Caller-supplied ec with the CREDITO_PARCELADO_BNCO code.
     */
    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_BNCO).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", ec, paymentListener)
        }
    }

    /**
     * The options map reaches the OrderManagerImplv6 options overload as is, and only its TOKENIZE
     * key is read there.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        getPaymentCodes(context, paymentCode).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, email, ec, options, paymentListener)
        }
    }

    /**
     * Delegates to the inherited options overload that takes no installments, email or ec.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        getPaymentCodes(context, paymentCode).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, options, paymentListener)
        }
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        getPaymentCodes(context, paymentCode).also {
            // As in the variant without options, installments are 0 and email is "", but here
            // options are carried through.
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, 0, "", ec, options, paymentListener)
        }
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_LOJA).also {
            // Falls back to "" when no merchant code is stored, as in the variant without options.
            val merchantCode = InfoManager().getSettings(context)?.merchantCode ?: ""
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", merchantCode, options, paymentListener)
        }
    }

    /**
     * Options-carrying counterpart of checkoutOrderAdm, with the same settings fallback.
     */
    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_ADM).also {
            val merchantCode = InfoManager().getSettings(context)?.merchantCode ?: ""
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", merchantCode, options, paymentListener)
        }
    }

    /**
     * Options-carrying counterpart of checkoutOrderBnk, with the same settings fallback.
     */
    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_BNCO).also {
            val merchantCode = InfoManager().getSettings(context)?.merchantCode ?: ""
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", merchantCode, options, paymentListener)
        }
    }

    /**
     * Uses the caller's ec and forwards options, with no settings lookup.
     */
    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_LOJA).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", ec, options, paymentListener)
        }
    }

    /**
     * Caller ec plus options, with the CREDITO_PARCELADO_ADM code.
     */
    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_ADM).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", ec, options, paymentListener)
        }
    }

    /**
     * Caller ec plus options, with the CREDITO_PARCELADO_BNCO code; the ec is validated downstream
     * before launch.
     */
    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_BNCO).also {
            checkoutOrder(orderId, value, it.primaryCode, it.secondaryCode, installments, "", ec, options, paymentListener)
        }
    }
}
