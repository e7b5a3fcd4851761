/*
 * Reads device configuration from a version system property and from two content providers that
 * list merchant codes and payment products. getPaymentCodes maps each PaymentCode to a pair of
 * product-name fragments. getPaymentMethod then searches the product tree built by getPaymentTypes
 * for those fragments and returns the matching primary and secondary codes. Every provider query
 * runs synchronously on the caller's thread, and each non-null cursor is closed before the
 * function returns normally.
 */
package cielo.sdk.order.utils

import android.content.Context
import android.net.Uri

import cielo.orders.domain.extension.addSecondaryProduct
import cielo.orders.domain.extension.build
import cielo.orders.domain.product.PrimaryProduct
import cielo.orders.domain.product.ProductsColumnsNames
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentMethod
import cielo.sdk.ordermanager.R

import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.NoSuchElementException

/**
 * The property defaults to "V1" when unset, so a device without it counts as this version; the
 * comparison is exact and case-sensitive.
 */
fun isLioV1(): Boolean {
    return System.getProperty("cielo.lio.version", "V1")?.let { lioCode ->
        return@isLioV1 lioCode == "V1"
    } ?: false
}

fun isLioV2(): Boolean {
    return System.getProperty("cielo.lio.version", "V1")?.let { lioCode ->
        return@isLioV2 lioCode == "V2"
    } ?: false
}

/**
 * Only the exact value "X" matches; any other value, including "V1", "V2" or an unset property,
 * gives false.
 */
fun isLioX(): Boolean {
    return System.getProperty("cielo.lio.version", "V1")?.let { lioCode ->
        return@isLioX lioCode == "X"
    } ?: false
}

/**
 * Returns true only when ec equals the value in column index 2 of some returned row. The primary
 * and secondary product names are passed as selection arguments, with no selection clause.
 */
fun checkMerchantCodeEnabled(context: Context,
                             ec: String,
                             primaryProduct: String,
                             secondaryProduct: String): Boolean {
    var response = false

    val products = arrayOf(primaryProduct, secondaryProduct)

    val cursor = context.contentResolver.query(
            Uri.parse("content://com.m4u.cielomobile.financeiro.provider/multipoint"),
            null,
            null,
            products,
            null)

    // A null or empty cursor leaves the result false.
    cursor?.run {
        // An empty cursor yields null here, which never equals ec, and the following moveToNext
        // then returns false, so the loop is skipped.
        var codEc = if (this.moveToFirst()) getString(2) else null

        if (ec == codEc) {
            response = true
        } else {
            while (this.moveToNext()) {
                codEc = getString(2)

                if (ec == codEc) {
                    response = true
                    // Stopping at the first match still reaches close below.
                    break
                }
            }
        }

        close()
    }

    return response
}

fun getPaymentCodes(context: Context, code: PaymentCode?): PaymentMethod{

    // A null code throws InvalidParameterException before any provider is queried.
    code?:  throw InvalidParameterException("Código de pagamento não deve ser nulo.")

    var result = PaymentMethod()

    // Each branch names a primary and a secondary fragment; for example, CREDITO_PARCELADO_LOJA
    // asks for a primary containing "CREDITO" and a secondary containing "PARCELADO LOJA".
    when (code) {
        PaymentCode.DEBITO_AVISTA -> {
            result = getPaymentMethod(context, "DEBITO", "VISTA")
        }

        PaymentCode.DEBITO_PREDATADO -> {
            result = getPaymentMethod(context, "DEBITO", "PRE")
        }

        PaymentCode.CREDITO_AVISTA -> {
            result = getPaymentMethod(context, "CREDITO", "VISTA")
        }

        PaymentCode.CREDITO_PARCELADO_LOJA -> {
            result = getPaymentMethod(context, "CREDITO", "PARCELADO LOJA")
        }

        PaymentCode.CREDITO_PARCELADO_ADM -> {
            result = getPaymentMethod(context, "CREDITO", "PARCELADO ADM")
        }

        PaymentCode.CREDITO_PARCELADO_BNCO -> {
            result = getPaymentMethod(context, "CREDITO", "PARCELADO BANCO")
        }

        PaymentCode.CARTAO_LOJA_AVISTA -> {
            result = getPaymentMethod(context, "CARTAO LOJA", "VISTA")
        }

        PaymentCode.CARTAO_LOJA_PARCELADO_LOJA -> {
            result = getPaymentMethod(context, "CARTAO LOJA", "PARCELADO LOJA")
        }

        PaymentCode.CARTAO_LOJA_PARCELADO -> {
            result = getPaymentMethod(context, "CARTAO LOJA", "PARCELADO")
        }

        PaymentCode.PRE_AUTORIZACAO -> {
            result = getPaymentMethod(context, "PRE-AUT", "PRE-AUTORIZACAO")
        }

        PaymentCode.VOUCHER_ALIMENTACAO -> {
            result = getPaymentMethod(context, "VOUCHER", "ALIMENTACAO")
        }

        PaymentCode.VOUCHER_REFEICAO -> {
            result = getPaymentMethod(context, "VOUCHER", "REFEICAO")
        }

        PaymentCode.VISAVALE_ALIMENTACAO -> {
            result = getPaymentMethod(context, "VISA VALE", "ALIMENTACAO")
        }

        PaymentCode.VISAVALE_REFEICAO -> {
            result = getPaymentMethod(context, "VISA VALE", "REFEICAO")
        }
    }

    return result
}


private fun getPaymentMethod(context: Context, primaryName: String, secondaryName: String): PaymentMethod{

    val paymentCodes = getPaymentTypes(context)
    val result = PaymentMethod()

    // Matching is a case-insensitive substring test, so when several primaries or secondaries
    // match, the last one in list order overwrites the earlier codes.
    paymentCodes.forEach { primary ->

        if(primary.name.contains(primaryName, true)){
            result.primaryCode = primary.code

            primary.secondaryProducts
                    .filter { secondary -> secondary.name.contains(secondaryName, true) }
                    .forEach { secondary ->
                        result.secondaryCode = secondary.code
                    }
        }
    }

    // Failing to find either code raises NoSuchElementException with a message from string
    // resources, instead of returning a partial method.
    if(result.primaryCode.isEmpty() || result.secondaryCode.isEmpty()){
        throw NoSuchElementException(context.getString(R.string.payment_method_exception))
    }

    return result
}

fun getPaymentTypes(context: Context): List<PrimaryProduct> {
    val uri = Uri.parse("content://com.m4u.cielomobile.financeiro.provider/products")
    val primaryProducts = ArrayList<PrimaryProduct>()
    // A null cursor from the provider falls through to an empty list.
    return context.contentResolver.query(uri, null, null, null, null)?.run {
        // The first row starts the first primary product; a cursor with no rows gives an empty
        // list.
        if (!moveToFirst()) return primaryProducts.also { close() }
        val primaryProductId = getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_ID)
        var baseProduct = PrimaryProduct().also {
            it.build(this)
            it.addSecondaryProduct(this)
            primaryProducts.add(it)
        }
        // Consecutive rows with the same primary product id add secondary products to it
        while (moveToNext()) {
            if (getLong(primaryProductId) == baseProduct.id) {
                baseProduct.addSecondaryProduct(this)
            } else {
                baseProduct = PrimaryProduct().also {
                    it.build(this)
                    it.addSecondaryProduct(this)
                    primaryProducts.add(it)
                }
            }
        }
        close()
        primaryProducts
    } ?: listOf()
}
