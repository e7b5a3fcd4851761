/*
 * Collects the fields of a checkout request through a fluent Builder whose setters each store one
 * value and return the builder for chaining. build() rejects a request without an orderId by
 * throwing InvalidParameterException. Every other field is optional, so amount and installments
 * stay 0 and unset references stay null.
 */
package cielo.orders.domain

import cielo.sdk.order.payment.PaymentCode

import java.security.InvalidParameterException
import java.util.HashMap

/**
 * Instances come only from Builder.build(), which ensures orderId is non-null even though the
 * property type allows null.
 */
class CheckoutRequest private constructor(
        val orderId:  String?,
        val amount: Long,
        val ec: String?,
        val email: String?,
        val paymentCode: PaymentCode?,
        val installments: Int,
        val options:  HashMap<String, Any>?
) {

    class Builder{

        private var orderId:  String? = null
        private var amount: Long = 0
        private var ec: String? = null
        private var email: String? = null
        private var paymentCode: PaymentCode? = null
        /**
         * Stays 0 unless installments() is called, which is outside the 1, 2, 3 range described on
         * that setter; build() does not check this.
         */
        private var installments: Int = 0
        private var options:  HashMap<String, Any>? = null

        /**
         * Insere o campo ORDER ID
         */
        fun orderId(orderId: String): Builder {
            this.orderId = orderId
            return this
        }

        /**
         * Insere o campo Email - EXEMPLO: test@test.com
         */
        fun email(email: String): CheckoutRequest.Builder {
            this.email = email
            return this
        }

        /**
         * Insere o campo VALUE
         */
        fun amount(amount: Long): CheckoutRequest.Builder {
            this.amount = amount
            return this
        }

        /**
         * Pode ser 1, quando não tem parcelamento ou 2,3... quando tem parcelamento
         */
        fun installments(installments: Int): CheckoutRequest.Builder {
            this.installments = installments
            return this
        }

        /**
         * Chave que representa o tipo de pagamento
         */
        fun paymentCode(paymentCode: PaymentCode): CheckoutRequest.Builder {
            this.paymentCode = paymentCode
            return this
        }

        /**
         * Insere o campo N. Afiliação - EXEMPLO: EC_12345
         */
        fun ec(ec: String): CheckoutRequest.Builder {
            this.ec = ec
            return this
        }

        /**
         * Insere o campo Options
         */
        fun options(options: HashMap<String, Any>): CheckoutRequest.Builder {
            this.options = options
            return this
        }

        fun build(): CheckoutRequest {

            // orderId is the only field validated, so a builder on which orderId() was never
            // called fails here.
            if(orderId == null){
                throw InvalidParameterException("Order ID não pode ser nulo.")
            }

            // The arguments are passed in the constructor's positional order, so reordering its
            // parameters would silently swap values of the same type.
            return CheckoutRequest(orderId,amount,ec,email,paymentCode,installments,options)

        }

    }

}
