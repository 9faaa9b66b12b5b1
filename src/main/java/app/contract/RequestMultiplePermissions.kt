/*
 * Requests a set of runtime permissions and reports, for each permission name, whether it was
 * granted. When every permission is already held, getSynchronousResult answers at once and nothing
 * is launched. Otherwise createIntent packs the names under EXTRA_PERMISSIONS, and parseResult
 * pairs them with the grant codes that come back.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent =
        createRequestIntent(input)

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request resolves at once to an empty map, so nothing is launched.
        if (input.isEmpty()) return SynchronousResult(emptyMap())

        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        // One missing permission is enough to return null, which makes the caller launch the
        // request for the whole array.
        if (!allGranted) return null

        val map = mutableMapOf<String, Boolean>()
        for (permission in input) {
            map[permission] = true
        }

        return SynchronousResult(map)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<String, @JvmSuppressWildcards Boolean> {
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)

        return if (grantResults == null || permissions == null) {
            emptyMap()
        } else permissions.zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED })
            .toMap()
    }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"

        const val EXTRA_PERMISSIONS =
            "androidx.activity.result.contract.extra.PERMISSIONS"

        const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        internal fun createRequestIntent(input: Array<String>) =
            Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, input)
    }
}
