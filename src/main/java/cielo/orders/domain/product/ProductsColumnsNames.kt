/*
 * Column names read by the cursor extensions; @JvmStatic exposes them as static members to Java
 * callers.
 */
package cielo.orders.domain.product

class ProductsColumnsNames {
    companion object {
        @JvmStatic val PRIMARY_PRODUCT_ID = "PRIMARY_PRODUCT_ID"
        @JvmStatic val PRIMARY_PRODUCT_NAME = "PRIMARY_PRODUCT_NAME"
        /**
         * The stored name ends in COD, not CODE, as does the secondary code column.
         */
        @JvmStatic val PRIMARY_PRODUCT_CODE = "PRIMARY_PRODUCT_COD"
        @JvmStatic val SECONDARY_PRODUCT_ID = "SECONDARY_PRODUCT_ID"
        @JvmStatic val SECONDARY_PRODUCT_NAME = "SECONDARY_PRODUCT_NAME"
        @JvmStatic val SECONDARY_PRODUCT_CODE = "SECONDARY_PRODUCT_COD"
    }
}
