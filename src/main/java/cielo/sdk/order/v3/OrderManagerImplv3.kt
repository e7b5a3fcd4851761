/*
 * Adds paged order retrieval through the inherited remote order service. It passes the stored
 * client ID and access token and wraps the result in ResultOrders. A null result means the service
 * is null or returned nothing.
 */
package cielo.sdk.order.v3

import android.content.Context
import android.os.RemoteException

import cielo.orders.domain.Credentials
import cielo.orders.domain.ResultOrders
import cielo.sdk.order.v2.OrderManagerImplv2

open class OrderManagerImplv3(credentials: Credentials, context: Context) :
    OrderManagerImplv2(credentials, context) {

    @Throws(RemoteException::class)
    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? {
        val result =
            remoteOrderService?.retrieveOrders(pageSize, page, credentials.clientID, credentials.accessToken)
        result?.let {
            return ResultOrders(it)
        }
        return null
    }

}
