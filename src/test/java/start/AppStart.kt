/*
 * Starts an activity on Robolectric and saves a PNG of its window. It grants every permission the
 * manifest requests, builds the intent from system properties, and drives the activity through
 * setup. It then lets the main looper run for one second and draws the decor view into a bitmap.
 */
package start

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.android.providers.media.MediaProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): runs an activity of the app on Robolectric, the Android host here, with
 * the MediaStore stand-in registered and the manifest's permissions granted, then saves a screenshot.
 * The launcher activity by default; -Dactivity=<class> [-Ddata=<uri>] [-Dextras=key=value,...] for
 * any other declared activity. -Dscreenshot=<file> sets where the picture goes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val requested = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // requestedPermissions is null when the manifest asks for none, so an empty array is
        // granted instead.
        shadowOf(context as android.app.Application).grantPermissions(*(requested ?: emptyArray()))

        // With no activity property, the launch intent is used; the !! fails if the app has no
        // launcher activity.
        val name = System.getProperty("activity").orEmpty()
        val intent = if (name.isEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent().setComponent(ComponentName(context, name))
        }
        System.getProperty("data")?.let { intent.data = Uri.parse(it) }
        // "a=1,b=2" adds two string extras. An item without '=' is skipped, and a value keeps
        // everything after the first '=', so "k=a=b" gives "a=b".
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }

        // The component's class must be an Activity, or asSubclass throws. setup() carries the
        // activity through to resumed.
        val controller = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
        ).setup()
        // Runs work queued on the main looper for up to one second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val root = controller.get().window.decorView
        // Before layout the width and height can be 0, and createBitmap rejects that, so each is
        // raised to at least 1.
        val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File(System.getProperty("screenshot") ?: "target/screenshot.png").absoluteFile
        // Creates missing parent folders, so any path given by the screenshot property can be
        // written.
        file.parentFile?.mkdirs()
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${intent.component!!.className} started; screenshot saved to $file")
    }
}
