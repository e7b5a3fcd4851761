/*
 * Declares a Retrofit GET endpoint that looks up a purchase, delivered as an RxJava Observable.
 */
package cielo.sdk.repository.remote.retrofit

import cielo.orders.domain.Purchase
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Cielo purchase API.
 */
internal interface PurchaseApi {
    /**
     * Each argument is sent as a query parameter under its annotated name, so merchantId goes out
     * as commercial.
     */
    @GET("purchases/payments")
    fun verifyPurchase(
            @Query("commercial") merchantId: String,
            @Query("logic_number") logicalNumber: String,
            @Query("package_name") packageName: String
    ): Observable<Purchase>
}
