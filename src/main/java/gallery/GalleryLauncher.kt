package gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenvaro.photos.gallery.detail.LibCameraDetailActivity
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity

/** The camera's way into the gallery: the detail pager over the album of a capture. */
object GalleryLauncher {
    @JvmStatic
    fun open(context: Context, uri: Uri, albumPath: String?, fullScreen: Boolean) {
        val intent = Intent(context, LibCameraDetailActivity::class.java)
            .setData(uri)
            .putExtra("key-album-path", albumPath)
            .putExtra(BaseDetailActivity.KEY_FULL_SCREEN, fullScreen)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
