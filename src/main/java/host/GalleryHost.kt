package host

import android.app.Activity
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity

/** What a gallery screen tells the lists it hosts: the detail screen a tapped item opens, and its options. */
interface GalleryHost {
    fun getDetailActivityClass(): Class<out Activity> = LibMediaDetailActivity::class.java

    fun getMediaDetailActivityClass(): Class<out Activity> = getDetailActivityClass()

    fun isSearchEnabled(): Boolean = true

    fun isFeatureEnabled(): Boolean = true

    fun isSelectEnabled(): Boolean = true
}
