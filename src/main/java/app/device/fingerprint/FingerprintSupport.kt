package app.device.fingerprint

import android.content.Context
import android.content.pm.PackageManager

import q.e_2

/**
 * Check whether the device has fingerprint hardware and it's available.
 */
object FingerprintSupport {
    fun isFingerprintAvailable(context: Context): Boolean {
        val hasFingerprint = context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
        val fingerprintReason = e_2
            .g(context)
            .a(15)

        // Available only when the system feature exists and the e_2 call returns zero. Any other
        // value counts as unavailable.
        return hasFingerprint && fingerprintReason == 0
    }
}
