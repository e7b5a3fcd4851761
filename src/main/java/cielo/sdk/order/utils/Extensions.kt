/*
 * Converts order-domain objects into parcelable counterparts so they can be handed across a
 * process boundary. Order.toParcelable is the entry point: it copies the order's own fields, adds
 * the caller's credentials, and maps each item and each payment through the sibling converters,
 * keeping list order. The converters only copy values; the one value they reshape is the payment
 * fields, which become a JSON string.
 */
package cielo.sdk.order.utils

import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Credentials
import cielo.orders.domain.Item
import cielo.orders.domain.Order
import cielo.sdk.order.payment.Payment

import com.google.gson.Gson

/**
 * A null credentials argument leaves both access fields null; several fields are renamed on the
 * way, such as updatedAt to lastModificationDate, price to amount and payments to transactions.
 */
fun Order.toParcelable(credentials: Credentials?): ParcelableOrder {
    return ParcelableOrder(
            id = this.id,
            number = this.number,
            reference = this.reference,
            status = this.status,
            accessKey = credentials?.clientID,
            secretAccessKey = credentials?.accessToken,
            createdAt = this.createdAt,
            releaseDate = this.releaseDate,
            lastModificationDate = this.updatedAt,
            items = this.items.map { item -> item.toParcelable() },
            notes = this.notes,
            transactions = this.payments.map { payment -> payment.toParcelable() },
            amount = this.price,
            pendingAmount = this.pendingAmount,
            paidAmount = this.paidAmount,
            type = this.type)
}

fun Item.toParcelable(): ParcelableItem {
    return ParcelableItem(
            id = this.id,
            sku = this.sku,
            name = this.name,
            description = this.description,
            unitPrice = this.unitPrice,
            amount = this.amount,
            quantity = this.quantity,
            unitOfMeasure = this.unitOfMeasure,
            details = this.details,
            reference = this.reference)
}

/**
 * Payment fields are flattened to a JSON string with a new Gson instance on each call, because the
 * transaction takes them as text rather than as an object.
 */
fun Payment.toParcelable(): ParcelableTransaction {
    return ParcelableTransaction(
            id = this.id,
            externalId = this.externalId,
            description = this.description,
            cieloCode = this.cieloCode,
            authCode = this.authCode,
            brand = this.brand,
            mask = this.mask,
            terminal = this.terminal,
            amount = this.amount,
            paymentFields = Gson().toJson(this.paymentFields),
            discountedAmount = this.discountedAmount,
            accessKey = this.accessKey
    )
}
