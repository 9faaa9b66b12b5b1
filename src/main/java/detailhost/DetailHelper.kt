package detailhost

import android.content.Context
import android.content.res.Configuration
import detailres.ThemeRes

object DetailHelper {
    @JvmStatic
    fun getDetailThemeResId(context: Context): Int {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (night == Configuration.UI_MODE_NIGHT_YES) ThemeRes.DetailDarkTheme else ThemeRes.DetailLightTheme
    }
}
