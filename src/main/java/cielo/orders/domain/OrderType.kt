/*
 * Maps order types to and from string identifiers; from() returns AUTHORIZATION only for an exact
 * match and PAYMENT for anything else, including null.
 */
package cielo.orders.domain

enum class OrderType(internal var value: String) {
    PAYMENT("PAYMENT"),
    AUTHORIZATION("AUTHORIZATION");

    fun identifier(): String {
        return value
    }

    companion object {

        fun from(type: String?): OrderType {
            return if (type != null && OrderType.AUTHORIZATION.identifier() == type) OrderType.AUTHORIZATION else OrderType.PAYMENT
        }
    }

}
