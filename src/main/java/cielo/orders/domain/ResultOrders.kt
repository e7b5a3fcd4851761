/*
 * Wraps one page of order search results, copying the paging counters from the parcel and
 * converting each result into an Order, whose constructor rebuilds its items and payments. All
 * properties are read-only from outside.
 */
package cielo.orders.domain

import cielo.orders.aidl.ParcelableResultOrders

class ResultOrders(resultOrders: ParcelableResultOrders) {
    var currentPage: Int
        private set
    var totalItems: Int
        private set
    var totalPages: Int
        private set
    var results: MutableList<Order>
        private set

    init {
        this.currentPage = resultOrders.currentPage
        this.totalItems = resultOrders.totalItems
        this.totalPages = resultOrders.totalPages
        this.results = mutableListOf()
        for(result in resultOrders.results){
            this.results.add(Order(result))
        }
    }
}
