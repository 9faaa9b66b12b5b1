/*
 * Routes gallery edit requests to editor screens in the "photoeditor" dynamic module. Each on*Edit
 * method first drops a null activity (and a null uri where one is required) and enforces count
 * limits. It then wraps the matching open* call in an action and hands it to runWhenEditorReady.
 * That method runs the action at once if the module is installed; otherwise the download dialog
 * runs it on success. Every open* path first calls initEditorLib and then reaches the editor
 * through DynamicFeatureManager.featureLoader or collageAction. Those are null-safe calls, so
 * nothing opens when they are null. Photo, video and collage requests turn content URIs into file
 * paths through the "_data" column.
 */
package app.res2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.R
import app.modules.DynamicFeatureManager
import app.ui2.ModuleDownloadDialog
import gallery.GalleryCallback
import logging.Logger

class GalleryEditorCallback : GalleryCallback {

    /**
     * Called at the start of every open* path, so native features are loaded before any editor
     * entry point is invoked.
     */
    private fun initEditorLib(context: Context) {
        DynamicFeatureManager.loadNativeFeatures(context)
    }

    /**
     * Runs [action] at once when the "photoeditor" module is installed,
     * otherwise hands it to a [ModuleDownloadDialog].
     */
    private fun runWhenEditorReady(activity: Activity, action: () -> Unit) {
        // Only the Installed state runs the action directly; any other state goes through the
        // download dialog.
        if (DynamicFeatureManager.getModuleState("photoeditor") is DynamicFeatureManager.ModuleState.Installed) {
            action()
            return
        }

        val featureName = "PhotoEditorImageFragment"
        val dialog = ModuleDownloadDialog()
        // The cancel and skip handlers are no-ops and the third callback runs the action. The
        // toast callback shows resId only when its flag is true. The cast throws
        // ClassCastException if activity is not a FragmentActivity.
        dialog.showForModule(
            "photoeditor",
            { onEditorCanceled() },
            { onEditorSkipped() },
            { runAction(action) },
            { resId, show -> showToastIf(activity, resId, show) },
            (activity as FragmentActivity).supportFragmentManager,
            featureName
        )
    }

    private fun onEditorCanceled() = Unit

    private fun onEditorSkipped() = Unit

    private fun runAction(action: () -> Unit) = action()

    private fun showToastIf(activity: Activity, resId: Int, show: Boolean) {
        if (show) Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reports false for every context.
     */
    override fun isEnabled(context: Context): Boolean = false

    override fun onTemplateEdit(activity: Activity?, uriList: ArrayList<Uri>?) {
        activity ?: return
        uriList ?: return
        // The limit is inclusive: 20 URIs proceed, while 21 show a toast formatted with 20 and
        // open nothing. An empty list still proceeds.
        if (uriList.size > 20) {
            val text = activity.getString(R.string.warning_exceeding_max_image_count, 20)
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        } else {
            runWhenEditorReady(activity) { openTemplateEditor(uriList, activity) }
        }
    }

    override fun onCollageEdit(activity: Activity?, uriList: ArrayList<Uri>?) {
        activity ?: return
        // Collage has no count limit, and a null uriList is passed through; openCollage then sends
        // an empty path array.
        runWhenEditorReady(activity) { openCollage(uriList, activity) }
    }

    override fun onPhotoEdit(activity: Activity?, uri: Uri?, extra: String?, index: Int) {
        activity ?: return
        uri ?: return
        runWhenEditorReady(activity) { openPhoto(uri, activity) }
    }

    override fun onVideoEdit(activity: Activity?, uri: Uri?, extra: String?, extra2: String?, index: Int) {
        activity ?: return
        uri ?: return
        runWhenEditorReady(activity) { openVideo(uri, activity) }
    }

    override fun onSlideShowEdit(activity: Activity?, uris: ArrayList<Uri>) {
        activity ?: return
        // Accepts 2 to 50 URIs inclusive: 51 gives the max-count toast with 50, and 0 or 1 gives
        // the out-of-range toast.
        if (uris.size > 50) {
            val text = activity.getString(R.string.warning_exceeding_max_image_count, 50)
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        } else if (uris.size < 2) {
            Toast.makeText(activity, activity.getString(R.string.warning_image_count_out_of_range), Toast.LENGTH_SHORT).show()
        } else {
            // The same activity is passed as both the context and the activity argument.
            runWhenEditorReady(activity) { openSlideShow(activity, activity, uris) }
        }
    }

    private fun openTemplateEditor(uriList: ArrayList<Uri>?, activity: Activity) {
        initEditorLib(activity)
        DynamicFeatureManager.featureLoader?.startTemplateEditor(activity, uriList)
    }

    private fun openCollage(uriList: ArrayList<Uri>?, activity: Activity) {
        initEditorLib(activity)
        // Collects the "_data" value of the first row for each URI. URIs whose query returns null
        // or no rows are skipped, so the array can be shorter than uriList.
        var paths = ArrayList<String>()
        if (uriList != null) {
            for (uri in uriList) {
                val cursor = activity.contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        paths.add(cursor.getString(cursor.getColumnIndex("_data")))
                    }
                    cursor.close()
                }
            }
        }
        DynamicFeatureManager.collageAction?.actionToCollage(activity, paths.toTypedArray(), 0)
    }

    private fun openSlideShow(context: Activity, activity: Activity, uris: ArrayList<Uri>) {
        Logger.debug("CGalleryCallback", "loadLibs:")
        initEditorLib(context)
        Logger.debug("CGalleryCallback", "loadLibs: startSlideShowEditor")
        DynamicFeatureManager.featureLoader?.startSlideShowEditor(activity, uris)
    }

    private fun openPhoto(uri: Uri, activity: Activity) {
        openMediaEditor(activity, uri, false)
    }

    private fun openVideo(uri: Uri, activity: Activity) {
        openMediaEditor(activity, uri, true)
    }

    /**
     * Returns Unit when the query yields a cursor and null when it does not; onPhoto and onVideo
     * ignore the result. Only the first row is read, and a null path opens no editor.
     */
    private fun openMediaEditor(activity: Activity, uri: Uri, isVideo: Boolean): Unit? {
        initEditorLib(activity)
        val cursor = activity.contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            if (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndex("_data"))
                if (path != null) {
                    // isVideo is true only from openVideo, which picks the simple video editor;
                    // openPhoto passes false for the photo editor.
                    if (isVideo) {
                        DynamicFeatureManager.featureLoader?.startSimpleVideoEditor(activity, path)
                    } else {
                        DynamicFeatureManager.featureLoader?.startSimplePhotoEditor(activity, path)
                    }
                }
            }
            cursor.close()
            return Unit
        }
        return null
    }
}
