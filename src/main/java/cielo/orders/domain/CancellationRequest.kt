/*
 * Collects the fields of a cancellation request through a fluent Builder. Each setter stores one
 * value and returns the same builder, so calls can chain in any order. build() applies no checks:
 * unset strings and options come through as null, and amount comes through as 0.
 */
package cielo.orders.domain

import java.util.HashMap

/**
 * The constructor is private, so instances come only from Builder.build(), and every field is
 * read-only afterwards.
 */
class CancellationRequest private constructor(
    val orderId:  String?,
    val amount: Long,
    val ec: String?,
    val cieloCode: String?,
    val authCode: String?,
    val options:  HashMap<String, Any>?
) {

    class Builder {
        private var orderId:  String? = null
        private var amount: Long = 0
        private var ec: String? = null
        private var cieloCode:  String? = null
        private var authCode:  String? = null
        private var options:  HashMap<String, Any>? = null

        /**
         * Insere o campo ORDER ID
         */
        fun orderId(orderId: String): Builder {
            this.orderId = orderId
            return this
        }

        /**
         * Insere o campo AUTHCODE
         */
        fun authCode(authCode: String): Builder {
            this.authCode = authCode
            return this
        }

        /**
         * Insere o campo CieloCode
         */
        fun cieloCode(cieloCode: String): Builder {
            this.cieloCode = cieloCode
            return this
        }

        /**
         * Insere o campo VALUE
         */
        fun value(amount: Long): Builder {
            this.amount = amount
            return this
        }

        /**
         * Insere o campo N. Afiliação - EXEMPLO: EC_12345
         */
        fun ec(ec: String): CancellationRequest.Builder {
            this.ec = ec
            return this
        }

        /**
         * Insere o campo Options
         */
        fun options(options: HashMap<String, Any>):  Builder {
            this.options = options
            return this
        }

        /**
         * Each call makes a new request from the builder's current state, so one builder can
         * produce several requests.
         */
        fun build(): CancellationRequest {
            return CancellationRequest(orderId, amount, ec, cieloCode, authCode, options)
        }

    }

}
