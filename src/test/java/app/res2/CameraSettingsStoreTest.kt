/*
 * Checks CameraSettingsStore over the Camera proto file: values put are read back through the
 * store, through a new PrefSync and from Camera3.pb on disk; the change listener fires once per
 * real change; and the first read of the proto pulls legacy SharedPreferences values in.
 */
package app.res2

import android.content.Context
import androidx.datastore.dataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.camera.prefs.PrefSync
import app.camera.prefs2.CameraProtoDataStore
import com.fenvaro.camera3.activity.settle
import com.fenvaro.camera3.protoBean.Camera
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraSettingsStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun putValuesAreReadBackAlsoFromAFreshStore() = runBlocking {
        val settings = CameraSettingsStore.getInstance(context)
        settings.putString("pref_grid_mode", "grid_3x3")
        settings.putBoolean("pref_mirror", true)
        assertEquals("grid_3x3", settings.getString("pref_grid_mode", "no_grid"))
        assertTrue(settings.getBoolean("pref_mirror", false))
        // A key never put falls back to the default passed in.
        assertEquals("90", settings.getString("pref_picture_quality", "90"))
        // A second PrefSync over a new proto store must see the same values, so they are in the
        // file and not only in the store's memory.
        val fresh = PrefSync(CameraSettingsStore.getInstance(context), CameraProtoDataStore(context))
        assertEquals("grid_3x3", fresh.readStringPref("pref_grid_mode"))
        val onDisk = Camera.parseFrom(context.dataStoreFile("Camera3.pb").readBytes())
        assertEquals("grid_3x3", onDisk.prefGridMode)
        assertTrue(onDisk.prefMirror)
    }

    @Test
    fun aChangeReachesTheListenerOnceAndAnUnchangedSaveNotAtAll() {
        val settings = CameraSettingsStore.getInstance(context)
        val heard = mutableListOf<String>()
        settings.registerListener(object : CameraSettingsStore.OnDataStoreChangeListener {
            override fun onDataStoreChange(key: String) { heard += key }
        })
        // Loading and settling before the first put keeps anything the load sets off out of the
        // count that follows.
        settings.load()
        settle(15)
        settings.putString("time_lapse_video_rate", "5")
        settle(15)
        assertEquals(listOf("time_lapse_video_rate"), heard)
        // Putting the value the key already holds must not notify again.
        settings.putString("time_lapse_video_rate", "5")
        settle(15)
        assertEquals(listOf("time_lapse_video_rate"), heard)
    }

    @Test
    fun legacyPreferencesAreInTheProtoAfterTheFirstRead() {
        val legacy = context.getSharedPreferences("hd.camera.photo.gallery.editor_preferences", Context.MODE_PRIVATE)
        // The legacy file carries a string, a boolean and an int setting, plus a key that is not a
        // camera setting.
        legacy.edit().putString("pref_camera_flash_mode_key", "on").putBoolean("pref_spirit_level", true)
            .putInt("pref_version_key", 3).putString("key_mode_timed_burst_interval", "4")
            .putString("not_a_camera_setting", "kept").commit()
        // The first read of the proto is what moves the legacy values in.
        val camera = runBlocking { CameraProtoDataStore(context).getCameraFlow().first() }
        assertEquals("on", camera.prefCameraFlashModeKey)
        assertTrue(camera.prefSpiritLevel)
        assertEquals(3, camera.prefVersionKey)
        assertEquals("4", camera.keyModeTimedBurstInterval)
        // A moved key is removed from the legacy file, while a key with no proto field stays
        // there.
        assertFalse(legacy.contains("pref_spirit_level"))
        assertEquals("kept", legacy.getString("not_a_camera_setting", null))
    }

}
