/*
 * Names the two detail screen style resources that DetailHelper chooses between.
 */
package detailres

import res.R

object ThemeRes {
    val DetailDarkTheme = R.style.DetailDarkTheme
    val DetailLightTheme = R.style.DetailLightTheme
}
