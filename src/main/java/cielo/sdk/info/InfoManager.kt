package cielo.sdk.info

import android.content.Context
import android.net.Uri
import cielo.orders.domain.Settings
import cielo.orders.domain.extension.build

/**
 * Reads the terminal's settings (merchant code and logic number) from the launcher's finance
 * provider; null when the provider or its settings row is not there.
 */
class InfoManager {
    fun getSettings(context: Context): Settings? {
        val cursor = context.contentResolver.query(
                Uri.parse("content://com.m4u.cielomobile.financeiro.provider/settings"), null, null, null, null)
                ?: return null
        // use closes the cursor on every path, the early return included.
        cursor.use {
            if (!it.moveToFirst()) return null
            return Settings().apply { build(it) }
        }
    }
}
