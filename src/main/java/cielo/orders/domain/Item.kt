/*
 * Models one order line whose amount is always derived from unitPrice and quantity, so it cannot
 * go stale after quantity changes. The one-unit overloads delegate to the count-taking versions,
 * and Order finds items by id.
 */
package cielo.orders.domain

import java.io.Serializable
import java.util.UUID

class Item : Serializable {
    /**
     * Set once per construction to a new random UUID string and only readable from outside, so two
     * items with the same SKU still have distinct ids.
     */
    var id : String
        private set
    var sku : String
    var name : String
    var description : String = ""
    var unitPrice : Long = 0
    var quantity : Int = 0
    var unitOfMeasure : String = ""
    var reference : String = ""
    var details : String = ""
    /**
     * Recomputed on every read, for example unitPrice 250 with quantity 3 gives 750.
     */
    val amount : Long
        get() = (this.unitPrice * this.quantity)

    constructor(sku: String, name: String, unitPrice: Long, quantity: Int, unitOfMeasure: String) {
        this.id = UUID.randomUUID().toString()
        this.sku = sku
        this.name = name
        this.unitPrice = unitPrice
        this.quantity = quantity
        this.unitOfMeasure = unitOfMeasure
    }

    fun increaseQuantity() {
        this.increaseQuantity(1)
    }

    fun increaseQuantity(quantity: Int) {
        this.quantity += quantity

    }

    fun decreaseQuantity() {
        this.decreaseQuantity(1)
    }

    fun decreaseQuantity(quantity: Int) {
        // Subtracts only while the quantity is above zero, so at zero the call does nothing.
        if (this.quantity > 0) {
            this.quantity -= quantity
        }
    }

}
