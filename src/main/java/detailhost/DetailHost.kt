package detailhost

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment

/** A detail screen that names its own fragment, theme and stored detail string. */
interface DetailHost {
    fun getDetailThemeResId(): Int

    /** The uri of the item shown, stored as it changes. */
    fun setDetailString(data: String?)

    fun getDetailString(): String

    fun createDetailFragment(arguments: Bundle?): BaseDetailFragment
}
