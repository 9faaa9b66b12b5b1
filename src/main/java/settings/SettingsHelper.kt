/*
 * Keeps one detail string in the private gallery_settings preferences; getInstance builds a single
 * shared instance on first use and returns that same instance afterwards.
 */
package settings

import android.content.Context
import android.content.SharedPreferences

/** The gallery's stored settings. */
class SettingsHelper private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("gallery_settings", Context.MODE_PRIVATE)

    fun putDetailString(data: String) {
        prefs.edit().putString(KEY_DETAIL, data).apply()
    }

    /**
     * Reads back the last stored string; a missing key gives an empty string, never null.
     */
    fun getDetailString(): String = prefs.getString(KEY_DETAIL, "") ?: ""

    /** The detail screen starts from the item stored last. */
    fun getDetailPreference(): String = getDetailString()

    companion object {
        private const val KEY_DETAIL = "detail_string"

        @Volatile
        private var instance: SettingsHelper? = null

        @JvmStatic
        fun getInstance(context: Context): SettingsHelper =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances, and keeping the application context avoids holding an
                // activity.
                instance ?: SettingsHelper(context.applicationContext).also { instance = it }
            }
    }
}
