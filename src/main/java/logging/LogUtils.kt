/*
 * Debug logging through android.util.Log, plus an extension that logs any Throwable's full stack
 * trace.
 */
package logging

import android.util.Log

object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}

fun Throwable.logError() {
    Log.e("LogUtils", Log.getStackTraceString(this))
}
