/*
 * Named integer launcher version codes, exposed as static getters for Java callers;
 * multiMerchantCode and paymentCodes share the same value.
 */
package cielo.orders.domain

class LauncherVersionCode {

    companion object {
        @JvmStatic val sdkRelease = 42
        @JvmStatic val accessKeyRelease = 45
        @JvmStatic val newPaymentTypesRelease = 53
        @JvmStatic val getOrdersRelease = 55
        @JvmStatic val cieloIntegration = 70
        @JvmStatic val checkoutWithEmail = 79

        @JvmStatic val authorization = 32400
        @JvmStatic val accessKey = 1270000

        @JvmStatic val multiMerchantCode = 1310300
        @JvmStatic val paymentCodes = 1310300
    }
}
