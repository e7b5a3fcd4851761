/*
 * Fills product objects from the current row of an Android Cursor, reading columns named in
 * ProductsColumnsNames. build copies the primary product's id, name and code, while
 * addSecondaryProduct appends one SKU per call, so the caller moves the cursor to each row first.
 */
package cielo.orders.domain.extension

import android.database.Cursor
import cielo.orders.domain.product.PrimaryProduct
import cielo.orders.domain.product.ProductsColumnsNames
import cielo.orders.domain.product.SecondaryProduct

fun PrimaryProduct.build(cursor: Cursor) {
    // An empty cursor leaves the object untouched, so defaults such as id -1 remain.
    if (cursor.count > 0) {
        id = cursor.getLong(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_ID))
        name = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_NAME))
        code = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_CODE))
    }
}

fun PrimaryProduct.addSecondaryProduct(cursor: Cursor) {
    if (cursor.count > 0) {
        // No duplicate check: calling twice on the same row adds the same SKU twice.
        secondaryProducts.add(
            with(cursor) {
                SecondaryProduct(
                    getLong(getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_ID)),
                    getString(getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_CODE)),
                    getString(getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_NAME))
                )
            }
        )
    }
}
