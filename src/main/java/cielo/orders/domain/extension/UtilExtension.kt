/*
 * Tests a string against Android's e-mail pattern, requiring the whole string to match.
 */
package cielo.orders.domain.extension

import android.util.Patterns

fun String.isValidEmail(): Boolean =
    Patterns.EMAIL_ADDRESS.matcher(this).matches()
