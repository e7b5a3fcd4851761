package cielo.sdk.repository.remote.retrofit

import cielo.sdk.repository.remote.retrofit.entity.ApplicationInfo
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The Cielo access token management API.
 */
internal interface AccessTokenManagementApi {
    /**
     * Check if an access token is valid.
     *
     * @return the application details if it is valid.
     */
    @GET("access-tokens")
    fun accessTokenValidation(): Observable<ApplicationInfo>
}
