package com.fenvaro.photos.gallery.simple.ext

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Shows fragment in the container; on the back stack unless addToBackStack is false, so back closes it. */
fun FragmentActivity.replaceFragment(fragment: Fragment, containerId: Int, tag: String?, addToBackStack: Boolean = true) {
    val transaction = supportFragmentManager.beginTransaction().replace(containerId, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(tag)
    transaction.commit()
}

fun FragmentActivity.switchFragment(fragment: Fragment, containerId: Int, tag: String?) =
    replaceFragment(fragment, containerId, tag)

fun addFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int, tag: String?) =
    activity.replaceFragment(fragment, containerId, tag)

/**
 * The content draws behind transparent system bars (a root that fits system windows keeps clear of
 * them); the navigation bar takes the given colour, and the bars' icons are dark on a light theme.
 */
fun setupSystemBars(activity: Activity, isDark: Boolean, navigationBarColorFromSetting: Int) {
    val window = activity.window
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = navigationBarColorFromSetting
    WindowInsetsControllerCompat(window, window.decorView).apply {
        isAppearanceLightStatusBars = !isDark
        isAppearanceLightNavigationBars = !isDark
    }
}

fun Activity.setupWindow(darkMode: Boolean, navigationBarColor: Int) =
    setupSystemBars(this, darkMode, navigationBarColor)

fun Activity.setupWindowInsets(darkMode: Boolean, navBarColor: Int) = setupSystemBars(this, darkMode, navBarColor)
