/*
 * Carries a payment transaction across a process boundary as an Android Parcelable. The reading
 * constructor consumes fields in the same order that writeToParcel emits them, and CREATOR hands
 * that constructor to the framework. Both directions check OrderManager.versionCode when they are
 * called. So paymentFields, discountedAmount and accessKey travel only when the
 * LauncherVersionCode thresholds are met, and both ends must see the same version for the layout
 * to line up.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

import cielo.orders.domain.LauncherVersionCode
import cielo.sdk.order.OrderManager

/**
 * The private no-argument constructor is only chained by the other two, so the lateinit fields
 * stay unset until one of them assigns them.
 */
class ParcelableTransaction private constructor() : Parcelable {

    lateinit var id: String
        private set
    lateinit var externalId: String
        private set
    lateinit var description: String
        private set
    lateinit var cieloCode: String
        private set
    lateinit var authCode: String
        private set
    lateinit var brand: String
        private set
    lateinit var mask: String
        private set
    lateinit var terminal: String
        private set
    var amount: Long = 0
    lateinit var paymentFields: String
        private set

    var discountedAmount: Long = 0

    var accessKey: String? = null

    /**
     * Reads the nine base fields first, in writeToParcel's order; reading them in a different
     * order would shift every later value.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        externalId = source.readString()
        description = source.readString()
        cieloCode = source.readString()
        authCode = source.readString()
        brand = source.readString()
        mask = source.readString()
        terminal = source.readString()
        amount = source.readLong()

        // Fields added in later launcher versions are only present when the launcher supports them
        if (OrderManager.versionCode >= LauncherVersionCode.accessKey) {
            paymentFields = source.readString()
            discountedAmount = source.readLong()
            accessKey = source.readString()
        } else if (OrderManager.versionCode >= LauncherVersionCode.cieloIntegration) {
            paymentFields = source.readString()
            discountedAmount = source.readLong()
            accessKey = ""
        } else {
            // Below cieloIntegration, nothing after amount is read, so the optional fields take
            // empty or zero defaults.
            paymentFields = ""
            discountedAmount = 0
            accessKey = ""
        }
    }

    /**
     * paymentFields and discountedAmount default to empty and zero, but accessKey has no default
     * and must be passed.
     */
    constructor(
        id: String,
        externalId: String,
        description: String,
        cieloCode: String,
        authCode: String,
        brand: String,
        mask: String,
        terminal: String,
        amount: Long,
        paymentFields: String = "",
        discountedAmount: Long = 0,
        accessKey: String
    ) : this() {
        this.id = id
        this.externalId = externalId
        this.description = description
        this.cieloCode = cieloCode
        this.authCode = authCode
        this.brand = brand
        this.mask = mask
        this.terminal = terminal
        this.amount = amount
        this.paymentFields = paymentFields
        this.discountedAmount = discountedAmount
        this.accessKey = accessKey
    }

    /**
     * Safe calls turn a null dest into a no-op; the version checks here must stay in step with the
     * reading constructor.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(this.id)
        dest?.writeString(this.externalId)
        dest?.writeString(this.description)
        dest?.writeString(this.cieloCode)
        dest?.writeString(this.authCode)
        dest?.writeString(this.brand)
        dest?.writeString(this.mask)
        dest?.writeString(this.terminal)
        dest?.writeLong(this.amount)

        if (OrderManager.versionCode >= LauncherVersionCode.cieloIntegration) {
            dest?.writeString(this.paymentFields)
            dest?.writeLong(this.discountedAmount)
        }
        // This check is separate from the one above, so when both thresholds are met, accessKey is
        // written after discountedAmount.
        if (OrderManager.versionCode >= LauncherVersionCode.accessKey) {
            dest?.writeString(this.accessKey)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableTransaction> {
            override fun createFromParcel(source: Parcel): ParcelableTransaction {
                return ParcelableTransaction(source)
            }

            override fun newArray(size: Int): Array<ParcelableTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }

}
