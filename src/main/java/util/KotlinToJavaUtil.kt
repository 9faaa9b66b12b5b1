package util

import android.util.Log

/** Logging for the settings store's Kotlin code. */
object KotlinToJavaUtil {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
