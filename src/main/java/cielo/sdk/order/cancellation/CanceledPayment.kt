/*
 * Builds a serializable record of a cancelled payment from a JSON object of string fields. The
 * constructor parses the text once with Gson into a map and copies thirteen fixed keys into
 * read-only properties, using an empty string for any absent key.
 */
package cielo.sdk.order.cancellation

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

class CanceledPayment(jsonString: String) : Serializable {
    val responseCode: String
    val authCode: String
    val primaryCode: String
    val primaryCodeName: String
    val secondaryCode: String
    val secondaryCodeName: String
    val requestDate: String
    val serverDate: String
    val merchantCode: String
    val transactionId: String
    val cieloCode: String
    val reference: String
    val value: String

    init {
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        // If the input is empty or the JSON literal null, fromJson returns null and this cast
        // throws, so construction fails.
        val paymentFields = Gson().fromJson(jsonString, type) as HashMap<*, *>
        // A missing key yields null, turned into "", so an absent field reads the same as an empty
        // one; any other keys are ignored.
        responseCode = paymentFields["retornoAplicacao"] as String? ?: ""
        authCode = paymentFields["codAutorizacao"] as String? ?: ""
        primaryCode = paymentFields["codProdutoMatriz"] as String? ?: ""
        primaryCodeName = paymentFields["nomeProdutoMatriz"] as String? ?: ""
        secondaryCode = paymentFields["codProdutoSecundario"] as String? ?: ""
        secondaryCodeName = paymentFields["nomeProdutoSecundario"] as String? ?: ""
        requestDate = paymentFields["dataRequisicao"] as String? ?: ""
        serverDate = paymentFields["dataServidor"] as String? ?: ""
        merchantCode = paymentFields["estVenda"] as String? ?: ""
        transactionId = paymentFields["idTransacao"] as String? ?: ""
        cieloCode = paymentFields["nsu"] as String? ?: ""
        reference = paymentFields["referencia"] as String? ?: ""
        value = paymentFields["valor"] as String? ?: ""
    }

}
