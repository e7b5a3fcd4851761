/*
 * Moves an order, with its items and transactions, across an Android Parcel, using a layout chosen
 * by comparing OrderManager.versionCode with LauncherVersionCode thresholds. The full constructor
 * builds the object on the sending side. The Parcel constructor, reached through CREATOR, rebuilds
 * it on the receiving side and decodes items and transactions through their own CREATORs. Reader
 * and writer each branch on the same versionCode at call time, so a change to the field order in
 * one method must be mirrored in the other. The order type travels as a trailing enum name, and
 * getOrderType supplies PAYMENT when the parcel ends before it.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

import cielo.orders.domain.LauncherVersionCode
import cielo.orders.domain.OrderType
import cielo.orders.domain.Status
import cielo.sdk.order.OrderManager

import java.util.Date

/**
 * The private no-arg constructor leaves every lateinit field unset; both public constructors
 * assign all of them before returning.
 */
class ParcelableOrder private constructor() : Parcelable {

    lateinit var id: String
    lateinit var number: String
    lateinit var reference: String
    lateinit var status: Status
    /**
     * Stays null, like secretAccessKey and releaseDate, when versionCode is below
     * accessKeyRelease, because the Parcel constructor then skips reading them.
     */
    var accessKey: String? = null
    var secretAccessKey: String? = null
    var createdAt: Date? = null
    var releaseDate: Date? = null
    var lastModificationDate: Date? = null
    lateinit var items: List<ParcelableItem>
    lateinit var notes: String
    lateinit var transactions: List<ParcelableTransaction>
    var amount: Long = 0
    var pendingAmount: Long = 0
    var paidAmount: Long = 0
    /**
     * Stays null unless versionCode is at least authorization.
     */
    var type: OrderType? = null

    constructor(id: String, number: String, reference: String, status: Status,
                accessKey: String?, secretAccessKey: String?,
                createdAt: Date?, releaseDate: Date?,
                lastModificationDate: Date?, items: List<ParcelableItem>, notes: String,
                transactions: List<ParcelableTransaction>, amount : Long, pendingAmount : Long,
                paidAmount: Long, type: OrderType?) : this() {
        this.id = id
        this.number = number
        this.reference = reference
        this.status = status
        this.accessKey = accessKey
        this.secretAccessKey = secretAccessKey
        this.createdAt = createdAt
        this.releaseDate = releaseDate
        this.lastModificationDate = lastModificationDate
        this.items = items
        this.notes = notes
        this.transactions = transactions
        this.amount = amount
        this.pendingAmount = pendingAmount
        this.paidAmount = paidAmount
        this.type = type
    }

    constructor(source: Parcel) : this() {
        id = source.readString()
        number = source.readString()
        reference = source.readString()
        // Status travels as its enum name; valueOf throws IllegalArgumentException for a name that
        // Status does not declare.
        status = Status.valueOf(source.readString())

        // The fields present depend on the launcher version: accessKey, secretAccessKey and
        // releaseDate are read from accessKeyRelease on, as writeToParcel writes them, createdAt
        // in both branches. Unread fields keep their null defaults.
        if (OrderManager.versionCode >= LauncherVersionCode.accessKeyRelease) {
            accessKey = source.readString()
            secretAccessKey = source.readString()
            // readSerializable returns null for a null Date written by writeSerializable, and as?
            // turns any non-Date result into null instead of throwing.
            createdAt =  source.readSerializable() as? Date
            releaseDate = source.readSerializable() as? Date
        } else{
            createdAt =  source.readSerializable() as? Date
        }

        lastModificationDate = source.readSerializable() as? Date
        // Each element is decoded by its own CREATOR, so the item and transaction layouts sit
        // nested inside this one.
        items = source.createTypedArrayList(ParcelableItem.CREATOR)
        notes = source.readString()
        transactions = source.createTypedArrayList(ParcelableTransaction.CREATOR)
        amount = source.readLong()
        pendingAmount = source.readLong()
        paidAmount = source.readLong()

        if (OrderManager.versionCode >= LauncherVersionCode.authorization) {
            // getOrderType returns PAYMENT without reading when no bytes remain after paidAmount.
            type = OrderType.valueOf(getOrderType(source))
        }
    }


    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(number)
        dest?.writeString(reference)
        // Written as the enum name so that the reader can rebuild it with Status.valueOf.
        dest?.writeString(status.name)

        // caso a versão do launcher seja >= versão liberada para a nova versão.
        if (OrderManager.versionCode >= LauncherVersionCode.accessKeyRelease) {
            dest?.writeString(accessKey)
            dest?.writeString(secretAccessKey)
            dest?.writeSerializable(createdAt)
            dest?.writeSerializable(releaseDate)
            dest?.writeSerializable(lastModificationDate)
            // writeTypedList writes the list size followed by each element's own writeToParcel
            // output, which is the form createTypedArrayList expects.
            dest?.writeTypedList(items)
            dest?.writeString(notes)
            dest?.writeTypedList(transactions)
            dest?.writeLong(amount)
            dest?.writeLong(pendingAmount)
            dest?.writeLong(paidAmount)
            if (OrderManager.versionCode >= LauncherVersionCode.authorization) {
                // A null type writes a null string.
                dest?.writeString(type?.name)
            }
        } else if (OrderManager.versionCode >= LauncherVersionCode.authorization) {
            dest?.writeString(type?.name)
        } else {
            dest?.writeSerializable(createdAt)
            dest?.writeSerializable(lastModificationDate)
            dest?.writeTypedList(items)
            dest?.writeString(notes)
            dest?.writeTypedList(transactions)
            dest?.writeLong(amount)
            dest?.writeLong(pendingAmount)
            dest?.writeLong(paidAmount)
        }
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ParcelableOrder> {
            override fun createFromParcel(source: Parcel): ParcelableOrder {
                return ParcelableOrder(source)
            }

            override fun newArray(size: Int): Array<ParcelableOrder?> {
                return arrayOfNulls(size)
            }
        }

        // Parcels without a trailing order type default to PAYMENT
        private fun getOrderType(source: Parcel): String {
            // When the writer stopped after paidAmount, the position after that field equals
            // dataSize (for example 120 and 120), so PAYMENT is chosen; any remaining bytes are
            // read as the type name.
            return if (source.dataSize() > source.dataPosition()) {
                source.readString()
            } else {
                OrderType.PAYMENT.name
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
