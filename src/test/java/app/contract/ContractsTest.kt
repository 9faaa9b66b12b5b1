/*
 * Checks three activity-result contracts: the intent each builds for its launch, and how each
 * turns a result code and a returned intent into a value. RequestMultiplePermissions is also
 * checked for the answer it gives without launching, which depends on which permissions
 * Robolectric's shadow application has granted.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContractsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun getContentPicksByTypeAndGivesTheUriOnOk() {
        val intent = GetContent().createIntent(context, "image/*")
        assertEquals(Intent.ACTION_GET_CONTENT, intent.action)
        assertEquals("image/*", intent.type)
        val uri = Uri.parse("content://media/external/images/media/1")
        // Only RESULT_OK yields the returned intent's data; a cancel carrying the same intent
        // gives null.
        assertEquals(uri, GetContent().parseResult(Activity.RESULT_OK, Intent().setData(uri)))
        assertNull(GetContent().parseResult(Activity.RESULT_CANCELED, Intent().setData(uri)))
    }

    @Test
    fun requestMultiplePermissions() {
        val contract = RequestMultiplePermissions()
        val asked = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        assertEquals(asked.toList(), contract.createIntent(context, asked)
            .getStringArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS)!!.toList())
        // An empty request needs no launch: it answers at once with an empty map.
        assertEquals(emptyMap<String, Boolean>(), contract.getSynchronousResult(context, emptyArray())!!.value)
        // null means the contract must launch, since neither permission is granted yet.
        assertNull(contract.getSynchronousResult(context, asked))
        shadowOf(context as android.app.Application).grantPermissions(*asked)
        assertEquals(asked.associateWith { true }, contract.getSynchronousResult(context, asked)!!.value)

        val result = Intent().putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, asked)
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS,
                intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        // Names and grant codes pair up by index: GRANTED at index 0 gives true for CAMERA, DENIED
        // at index 1 gives false for RECORD_AUDIO.
        assertEquals(mapOf(asked[0] to true, asked[1] to false), contract.parseResult(Activity.RESULT_OK, result))
        // A cancelled result, or an OK one without the extras, gives an empty map rather than
        // null.
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_CANCELED, result))
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_OK, Intent()))
    }

    @Test
    fun startActivityForResultLaunchesTheIntentAndKeepsTheCode() {
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The caller's intent is passed through as the same object.
        assertSame(capture, StartActivityForResult().createIntent(context, capture))
        val result = StartActivityForResult().parseResult(Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        assertNull(result.data)
    }
}
