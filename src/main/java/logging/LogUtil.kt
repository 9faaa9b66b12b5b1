package logging

import android.util.Log

/** Debug logging for the settings sync. */
object LogUtil {
    @JvmStatic
    fun print(tag: String, message: String) {
        Log.d(tag, message)
    }
}
