/*
 * Starts the camera under Robolectric and checks screen-level behaviour: overlays and face frames,
 * the gallery thumbnail and picture-now, live settings, edited mode lists, the permission flows
 * and the idle timer. Settings are written to the shared CameraSettingsStore, and menu lists to
 * MMKV, and the running fragment is expected to follow them after a settle. Other screens are not
 * run in place: tests read the intent the camera activity started from its shadow. Where needed
 * they build that activity from the intent, or deliver a result or permission callback back to the
 * camera.
 */
package com.fenvaro.camera3.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.modules.DynamicFeatureManager
import app.res2.CameraMode
import app.res2.CameraSettingsStore
import com.fenvaro.camera.common.permission.PermissionProxyActivity
import com.fenvaro.camera3.menuedit.EditModeActivity
import com.fenvaro.photos.gallery.detail.LibCameraDetailActivity
import com.fenvaro.photos.gallery.home.GalleryHomeTest.Companion.waitFor
import com.fenvaro.photos.gallery.simple.R as GalleryR
import com.tencent.mmkv.MMKV
import dialog.PermissionDenyDialog
import hd.camera.photo.gallery.editor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Overlays, gallery, live settings, mode-list edit, permissions, idle screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Writes through this store are what the tests expect the running camera to pick up.
     */
    private val store = CameraSettingsStore.getInstance(app)

    private fun pixel(view: View, x: Int, y: Int): Int {
        // Renders the whole view into a bitmap of its own size and reads one pixel. The view must
        // be laid out, since createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    private fun shoot(ui: CameraUiFragment) {
        ui.tap(R.id.bottom_shutter)
        // Settles after the click so the capture is saved before the caller reads MediaStore or
        // shoots again.
        settle(100)
    }

    /**
     * No sort order is given, so the last row is taken in the provider's order, and the cursor
     * must hold a row or getString fails. The uri is built by appending that row's id.
     */
    private fun lastCapture() = app.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID), null, null, null
    )!!.use { it.moveToLast(); MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(it.getString(0)).build() }

    @Test
    fun overlaysFollowTheirSettingsAndFramesShowTheFacesThePreviewReports() {
        val ui = startCamera().ui
        store.putBoolean("pref_time_watermark", true)
        store.putBoolean("pref_spirit_level", true)
        store.putString("pref_grid_mode", "grid_3x3")
        settle()
        assertEquals(View.VISIBLE, ui.waterMarkView.visibility)
        assertEquals(View.VISIBLE, ui.spiritLevelView.visibility)
        val grid = ui.auxiliaryLineView
        // A third of the width at mid-height lies on the 3x3 grid's first vertical line, and the
        // same pixel must change once the grid is off.
        val onLine = pixel(grid, grid.width / 3, grid.height / 2)
        store.putBoolean("pref_time_watermark", false)
        store.putBoolean("pref_spirit_level", false)
        store.putString("pref_grid_mode", "no_grid")
        settle()
        assertEquals(View.GONE, ui.waterMarkView.visibility)
        assertEquals(View.GONE, ui.spiritLevelView.visibility)
        assertNotEquals(onLine, pixel(grid, grid.width / 3, grid.height / 2))

        // Installs the portrait module with a no-op callback, then runs five seconds of
        // main-looper time so the install ends before the mode is set.
        DynamicFeatureManager.startInstall("portrait") { _, _ -> }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        ui.centeredTabLayout.setCurrentMode(CameraMode.PORTRAIT)
        settle()
        assertEquals(CameraMode.PORTRAIT, ui.cameraMode)
        // In portrait mode the frames show with the top-more menu's panel.
        ui.requireView().findViewById<View>(R.id.top_menu_more).performClick()
        // One face box from (20, 20) to (120, 120) is fed in as the preview's report.
        ui.onFaceDetection(arrayListOf(RectF(20f, 20f, 120f, 120f)))
        settle()
        assertEquals(View.VISIBLE, ui.faceFrameView.visibility)
        // (20, 70) is on the box's left side at mid-height, so a non-zero pixel there means the
        // frame is drawn at the reported coordinates.
        assertNotEquals(0, pixel(ui.faceFrameView, 20, 70))
    }

    @Test
    fun thumbnailOpensTheLastCaptureInItsAlbumAndPictureNowOpensItAfterAShot() {
        val controller = startCamera()
        val ui = controller.ui
        // Takes two shots, so the album opened next must hold two items.
        shoot(ui)
        shoot(ui)
        ui.tap(R.id.bottom_gallery)
        // The thumbnail tap is read back as the started intent, which is then launched below.
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals(LibCameraDetailActivity::class.java.name, opened.component!!.className)
        ActivityScenario.launch<LibCameraDetailActivity>(opened).use { scenario ->
            lateinit var detail: LibCameraDetailActivity
            scenario.onActivity { detail = it }
            // Waits until the detail screen has loaded its current item.
            waitFor { detail.currentFragment.currentMediaItem() != null }
            val pager = detail.findViewById<ViewPager2>(GalleryR.id.detail_pager)
            assertEquals(2, pager.adapter!!.itemCount)
            // The item shown first must be the last capture.
            assertEquals(lastCapture(), detail.currentFragment.currentMediaItem()!!.uri)
        }

        // With picture-now on, a shot alone must start the detail screen with the new photo's uri
        // as its data.
        store.putBoolean("pref_picture_now", true)
        settle()
        shoot(ui)
        val auto = shadowOf(controller.get()).nextStartedActivity
        assertEquals(LibCameraDetailActivity::class.java.name, auto.component!!.className)
        assertEquals(lastCapture(), auto.data)
    }

    @Test
    fun aSettingChangedOnTheSettingsScreenIsAppliedLive() {
        val ui = startCamera().ui
        // The settings activity is built alongside the running camera, and its switch is found by
        // the preference key used as its tag.
        val settings = Robolectric.buildActivity(CameraSettingActivity::class.java).setup().get()
        settings.window.decorView.findViewWithTag<SwitchCompat>("pref_spirit_level").performClick()
        settle()
        // The switch click is expected to turn the spirit level on, and the camera must show it
        // without a restart.
        assertEquals(View.VISIBLE, ui.spiritLevelView.visibility)
    }

    @Test
    fun editedModeListsRebuildTheTabsAndAreKept() {
        // A top menu list kept by menu version 1 is moved on at the start: 13 goes before its 12.
        MMKV.initialize(app)
        // Seeds MMKV before the camera starts, so the start finds a list stored under menu version
        // 1 to move on.
        MMKV.defaultMMKV().encode("key_save_current_menu_edit_version", 1)
        MMKV.defaultMMKV().encode("key_save_top_more_menu_list", "3,12")
        val controller = startCamera()
        val ui = controller.ui
        assertEquals("3,13,12", MMKV.defaultMMKV().decodeString("key_save_top_more_menu_list", ""))
        ui.requireView().findViewById<View>(R.id.top_more_edit).performClick()
        // The edit button must start EditModeActivity for a result, and that request is taken from
        // the shadow.
        val request = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(EditModeActivity::class.java.name, request.intent.component!!.className)
        val edited = Intent().putExtra("above_rec_data_list", "0,1").putExtra("floor_rec_data_list", "2,8")
        // Sends the edited lists back for that request with 290 as the result code. The keys
        // asserted below show that above_rec_data_list becomes the centre tabs and
        // floor_rec_data_list the top-more entries.
        shadowOf(controller.get()).receiveResult(request.intent, 290, edited)
        // Pause and resume before checking the tabs, so the result has been handled.
        controller.pause().resume()
        settle()
        // The two ids in "0,1" must give two tabs in the tab strip's first child.
        assertEquals(2, (ui.centeredTabLayout.getChildAt(0) as ViewGroup).childCount)
        assertEquals("0,1", MMKV.defaultMMKV().decodeString("key_save_mode_center_tab_list", ""))
        assertEquals("2,8", MMKV.defaultMMKV().decodeString("key_save_top_more_menu_list", ""))
    }

    @Test
    fun aRefusedPermissionShowsTheDialogAndNeverAskLeadsToTheAppSettings() {
        // RECORD_AUDIO is not in this list; it is the permission the proxy later reports refused.
        val controller = startCamera(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE))
        val ui = controller.ui
        ui.centeredTabLayout.setCurrentMode(CameraMode.VIDEO)
        settle()
        // A shutter press in video mode is what brings up the permission dialog.
        shoot(ui)
        // The permission dialog: its confirm asks through the proxy, which the user refuses for good.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        settle()
        val ask = shadowOf(controller.get()).nextStartedActivity
        assertEquals(PermissionProxyActivity::class.java.name, ask.component!!.className)
        val proxy = Robolectric.buildActivity(PermissionProxyActivity::class.java, ask).setup().get()
        // Request code 1 with result -1, PackageManager.PERMISSION_DENIED, for RECORD_AUDIO.
        proxy.onRequestPermissionsResult(1, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(-1))
        settle()
        // The refusal must leave a PermissionDenyWindow dialog in the camera fragment's child
        // fragment manager.
        val deny = ui.childFragmentManager.findFragmentByTag("PermissionDenyWindow") as PermissionDenyDialog
        deny.requireDialog().findViewById<View>(android.R.id.button1).performClick()
        settle()
        val settings = shadowOf(controller.get()).nextStartedActivity
        // The dialog's confirm must open this app's details page in system settings, with a
        // package: URI for the app's own package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun theFirstStartWithoutTheCameraAsksThroughTheProxy() {
        // Started without a camera permission granted, the activity must go to the proxy first and
        // have no primary navigation fragment yet.
        val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        val ask = shadowOf(controller.get()).nextStartedActivity
        assertEquals(PermissionProxyActivity::class.java.name, ask.component!!.className)
        assertNull(controller.get().supportFragmentManager.primaryNavigationFragment)
        // The grant is made before the proxy's callback reports 0, PERMISSION_GRANTED, so a check
        // of the real permission state also finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.buildActivity(PermissionProxyActivity::class.java, ask).setup().get()
            .onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        settle()
        assertTrue(controller.ui.isResumed)
    }

    @Test
    fun theIdleTimerOpensTheIdleScreen() {
        val controller = startCamera()
        // Three minutes of main-looper time pass with no interaction, and by then the idle timer
        // must have started BlankActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        assertEquals(BlankActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
