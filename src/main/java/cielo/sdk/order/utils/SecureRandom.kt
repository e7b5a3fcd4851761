/*
 * Returns a random UUID in its canonical string form.
 */
package cielo.sdk.order.utils

import java.util.UUID

object SecureRandom {
    fun uuid(): String = UUID.randomUUID().toString()
}
