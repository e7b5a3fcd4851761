/*
 * Carries one order line item across an Android Parcel, with defaults that describe a loose item
 * when no values are set. Instances come from the no-arg constructor plus property sets, from the
 * full constructor, or from the Parcel constructor through CREATOR. writeToParcel and the Parcel
 * constructor must keep the same ten-field order, because Parcel data carries no field names.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

import cielo.sdk.order.utils.SecureRandom

class ParcelableItem() : Parcelable {

    /**
     * Each new instance, including one about to be filled from a Parcel, first gets its id from
     * SecureRandom.uuid(); the Parcel constructor then overwrites it.
     */
    var id : String = SecureRandom.uuid()
    var sku : String = "AVULSO"
    var name: String = ""
    var description:String = ""
    var unitOfMeasure: String  = "EACH"
    /**
     * Set from name while name is still the empty string, so details starts empty and does not
     * follow later changes to name.
     */
    var details: String? = name
    var reference: String? =""
    var unitPrice: Long = 0
    var amount: Long = 0
    var quantity: Int = 0

    // amount is always derived from quantity and unitPrice; the amount argument is ignored
    constructor(id: String, sku: String, name: String, description: String,
                unitPrice: Long, amount: Long, quantity: Int,
                unitOfMeasure: String, details: String, reference: String) : this() {
        this.id = id
        this.sku = sku
        this.name = name
        this.description = description
        this.unitPrice = unitPrice
        this.reference = reference
        this.unitOfMeasure = unitOfMeasure
        this.details = details
        this.quantity = quantity
        // Int times Long yields a Long: quantity 3 and unitPrice 250 store amount 750.
        this.amount =  quantity * unitPrice
    }

    /**
     * Reads the strings, longs and the int in exactly the order writeToParcel writes them; any
     * reordering on either side shifts every later field.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        sku = source.readString()
        name = source.readString()
        description = source.readString()
        unitPrice = source.readLong()
        amount = source.readLong()
        quantity = source.readInt()
        unitOfMeasure = source.readString()
        details = source.readString()
        reference = source.readString()
    }

    /**
     * A null dest writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(sku)
        dest?.writeString(name)
        dest?.writeString(description)
        dest?.writeLong(unitPrice)
        dest?.writeLong(amount)
        dest?.writeInt(quantity)
        dest?.writeString(unitOfMeasure)
        dest?.writeString(details)
        dest?.writeString(reference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ParcelableItem> {
            override fun createFromParcel(source: Parcel): ParcelableItem {
                return ParcelableItem(source)
            }

            override fun newArray(size: Int): Array<ParcelableItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
