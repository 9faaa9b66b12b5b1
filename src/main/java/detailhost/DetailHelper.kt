/*
 * Picks the detail screen's style from the dark mode setting in GallerySettings: the dark theme
 * when it is on, the light one otherwise.
 */
package detailhost

import android.content.Context
import detailres.ThemeRes
import util.GallerySettings

object DetailHelper {
    @JvmStatic
    fun getDetailThemeResId(context: Context): Int =
        if (GallerySettings.getInstance(context).isDarkMode) ThemeRes.DetailDarkTheme else ThemeRes.DetailLightTheme
}
