package app.device.fingerprint

import android.content.Context
import android.content.pm.PackageManager

import androidx.biometric.BiometricManager

/**
 * Check whether the device has fingerprint hardware and it's available.
 */
object FingerprintSupport {
    fun isFingerprintAvailable(context: Context): Boolean {
        val hasFingerprint = context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
        val fingerprintReason = BiometricManager
            .from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

        // Available only when the system feature exists and canAuthenticate returns zero (BIOMETRIC_SUCCESS). Any other
        // value counts as unavailable.
        return hasFingerprint && fingerprintReason == BiometricManager.BIOMETRIC_SUCCESS
    }
}
