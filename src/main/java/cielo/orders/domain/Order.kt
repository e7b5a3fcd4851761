/*
 * Models an order rebuilt from a ParcelableOrder, holding its items, payments and status. Every
 * status transition asks the current Status whether the move is allowed and only then sets it,
 * returning false when refused. addItem, the quantity changes and removeAllItems are gated by
 * allowItemEdition, and each item change calls updateAmount so price stays the sum of item
 * amounts. paidAmount and pendingAmount are recomputed from payments and price when their methods
 * are called.
 */
package cielo.orders.domain

import cielo.orders.aidl.ParcelableOrder
import cielo.sdk.order.payment.Payment
import java.io.Serializable
import java.security.InvalidParameterException
import java.util.Date

class Order : Serializable {
    var reference: String = ""
    var id: String
        private set
    var number: String = ""
    var notes: String = ""
    var price: Long = 0
        private set
    var paidAmount: Long = 0
        private set
    var pendingAmount: Long = 0
        private set
    var status: Status
        private set
    var createdAt: Date
        private set
    var updatedAt: Date
    var items: MutableList<Item>
        private set
    var releaseDate: Date? = null
        private set
    var type: OrderType?
        private set
    var payments: MutableList<Payment>
        private set

    /**
     * Missing creation or modification dates fall back to the current time. Items are rebuilt
     * through the Item constructor, so each gets a new id and empty description, reference and
     * details, while price is copied from the parcel rather than recomputed.
     */
    constructor(parcelableOrder: ParcelableOrder) {
        this.id = parcelableOrder.id
        this.price = parcelableOrder.amount
        this.reference = parcelableOrder.reference
        this.paidAmount = parcelableOrder.paidAmount
        this.pendingAmount = parcelableOrder.pendingAmount
        this.number = parcelableOrder.number
        this.notes = parcelableOrder.notes
        this.status = parcelableOrder.status
        this.createdAt = parcelableOrder.createdAt ?: Date()
        this.updatedAt = parcelableOrder.lastModificationDate ?: Date()
        this.items = mutableListOf()
        this.type = parcelableOrder.type


        for (item in parcelableOrder.items) {
            this.items.add(Item(item.sku, item.name, item.unitPrice, item.quantity, item.unitOfMeasure))
        }

        payments = mutableListOf()
        // Each transaction becomes a Payment, whose amounts paidAmount() later sums.
        for (transaction in parcelableOrder.transactions) {
            payments.add(Payment(transaction))
        }


    }

    fun markAsPaid(): Boolean {
        // The && short-circuits, so changeStatus runs only when allowed; since changeStatus always
        // returns true, the result is just the permission check.
        return this.status.allowMarkAsPaid() && this.changeStatus(Status.PAID)
    }

    fun cancel(): Boolean {
        return this.status.allowCancellation() && this.changeStatus(Status.CANCELED)
    }

    fun markAsRejected(): Boolean {
        return this.status.allowRejection() && this.changeStatus(Status.REJECTED)
    }

    fun markAsApproved(): Boolean {
        return this.status.allowApproval() && this.changeStatus(Status.APPROVED)
    }

    fun close(): Boolean {
        return this.status.allowClosing() && this.changeStatus(Status.CLOSED)
    }

    fun reenter(): Boolean {
        return this.status.allowReEntering() && this.changeStatus(Status.RE_ENTERED)
    }

    fun place(): Boolean {
        // An order already ENTERED counts as success with no change; && binds tighter than ||, so
        // otherwise it is the usual check-then-set.
        return this.status == Status.ENTERED || this.status.allowEntering() && this.changeStatus(Status.ENTERED)
    }

    @Throws(InvalidParameterException::class)
    fun addItem(sku: String, name: String, unitPrice: Long, quantity: Int, unitOfMeasure: String): Item? {
        var item: Item? = null
        // When edits are not allowed the method returns null with no change and never checks the
        // SKU.
        if (this.status.allowItemEdition()) {
            if (sku.length > 0) {
                item = Item(sku, name, unitPrice, quantity, unitOfMeasure)
                this.items.add(item)
                updateAmount()
            } else {
                throw InvalidParameterException("Parâmetro SKU Não pode estar vazio ou nulo.")
            }
        }

        return item

    }

    fun removeItem(itemId: String): Boolean {
        val item: Item? = findItemById(itemId)
        // An unknown id returns false and leaves price untouched.
        return if (item != null) {
            this.items.remove(item)
            updateAmount()
            true
        } else false
    }

    fun increaseQuantity(itemId: String): Item? {
        var item: Item? = null
        if (this.status.allowItemEdition()) {
            item = findItemById(itemId)
            item?.increaseQuantity()
            // Runs even when the id was not found, which just recomputes the same price.
            updateAmount()
        }

        return item
    }

    fun decreaseQuantity(itemId: String): Item? {
        var item: Item? = if (this.status.allowItemEdition()) findItemById(itemId) else null

        // The item is taken out when its quantity drops below one. Null means not found, removed
        // or not editable in this status.
        item?.decreaseQuantity()

        // An item whose quantity drops below one is taken out of the order
        val remove = ((item?.quantity ?: 0) < 1)

        // For example quantity 1 drops to 0, so the item is removed and null returned; quantity 3
        // drops to 2 and the item is returned.
        if (remove) {
            if (item != null) this.items.remove(item)
            item = null
        }
        updateAmount()

        return item
    }

    fun pendingAmount(): Long {
        // Example: price 1000 with payments 400 and 700 gives -100, clamped to 0. The result is
        // not stored in the pendingAmount property.
        var pending = (this.price - this.paidAmount())

        if (pending <= 0) {
            pending = 0
        }
        return pending
    }

    fun paidAmount(): Long {
        // Replaces the value copied from the parcel with the sum of payment amounts, so an empty
        // payments list gives 0.
        paidAmount = this.payments.map { it.amount }.sum()

        return this.paidAmount
    }

    fun removeAllItems(): Boolean {
        if (this.status.allowItemEdition()) {
            this.items.clear()
            updateAmount()
            return true
        }
        return false
    }

    fun updateAmount() {
        // An empty item list yields 0.
        this.price = this.items.map { it.amount }.sum()
    }

    private fun changeStatus(status: Status): Boolean {
        this.status = status
        return true
    }

    private fun findItemById(id: String): Item? {
        // Returns the first match, or null when no item has this id.
        return this.items.firstOrNull { it.id == id }
    }

}
