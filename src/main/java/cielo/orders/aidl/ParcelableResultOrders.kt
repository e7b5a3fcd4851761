/*
 * Carries one page of order search results across an Android Parcel: the order list, then the page
 * number, the total item count and the total page count. The Parcel constructor, reached through
 * CREATOR, reads these four values in the same order that writeToParcel writes them.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

class ParcelableResultOrders private constructor() : Parcelable {

    lateinit var results: List<ParcelableOrder>
    var currentPage: Int = 0
    var totalItems: Int = 0
    var totalPages: Int = 0

    constructor(results: List<ParcelableOrder>, currentPage: Int, totalItems: Int, totalPages: Int) : this() {
        this.results = results
        this.currentPage = currentPage
        this.totalItems = totalItems
        this.totalPages = totalPages
    }

    constructor(source: Parcel) : this() {
        // Each order is decoded by ParcelableOrder.CREATOR, so its version-dependent layout
        // applies to every element before the page ints are read.
        results = source.createTypedArrayList(ParcelableOrder.CREATOR)

        currentPage = source.readInt()
        totalItems = source.readInt()
        totalPages = source.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // Writes the list size, then each order's writeToParcel output, which is the form
        // createTypedArrayList reads back.
        dest?.writeTypedList(results)
        dest?.writeInt(currentPage)
        dest?.writeInt(totalItems)
        dest?.writeInt(totalPages)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ParcelableResultOrders> {
            override fun createFromParcel(source: Parcel): ParcelableResultOrders {
                return ParcelableResultOrders(source)
            }

            override fun newArray(size: Int): Array<ParcelableResultOrders?> {
                return arrayOfNulls(size)
            }
        }
    }
}
