/*
 * Snapshot of a launcher transaction. The constructor copies each field once, turns a null
 * accessKey into an empty string, and parses paymentFields from JSON into a String-to-String map
 * unless the text is empty. The class is Serializable, so it can be passed around as a whole.
 */
package cielo.sdk.order.payment

import cielo.orders.aidl.ParcelableTransaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * A payment of an order, built from the transaction the launcher sent; its payment fields are
 * the transaction's JSON object.
 */
class Payment(transaction: ParcelableTransaction) : Serializable {
    val id: String = transaction.id
    val externalId: String = transaction.externalId
    val description: String = transaction.description
    val cieloCode: String = transaction.cieloCode
    val authCode: String = transaction.authCode
    val brand: String = transaction.brand
    val mask: String = transaction.mask
    val terminal: String = transaction.terminal
    val amount: Long = transaction.amount
    val discountedAmount: Long = transaction.discountedAmount
    /**
     * A null access key becomes an empty string, so the property is never null.
     */
    val accessKey: String = transaction.accessKey ?: ""
    /**
     * Empty text gives a new empty map and skips Gson. Otherwise the TypeToken gives Gson the
     * generic type, so {"a":"1"} becomes a HashMap holding a → "1".
     */
    val paymentFields: HashMap<String, String> =
            if (transaction.paymentFields.isEmpty()) HashMap()
            else Gson().fromJson(transaction.paymentFields, object : TypeToken<HashMap<String, String>>() {}.type)
}
