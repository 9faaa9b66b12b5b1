/*
 * Checks that FingerprintSupport reports a fingerprint as available only when the package manager
 * has the fingerprint feature and the biometric manager can authenticate, each toggled through a
 * Robolectric shadow.
 */
package app.device.fingerprint

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class FingerprintSupportTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun answersFromTheFeatureAndTheBiometricState() {
        val biometric = Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java))
        biometric.setCanAuthenticate(true)
        biometric.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        // The biometric side is ready but the feature flag is still off, so the answer is false.
        assertFalse(FingerprintSupport.isFingerprintAvailable(context))

        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        assertTrue(FingerprintSupport.isFingerprintAvailable(context))

        // With the feature on, losing the ability to authenticate turns the answer back to false.
        biometric.setCanAuthenticate(false)
        assertFalse(FingerprintSupport.isFingerprintAvailable(context))
    }
}
