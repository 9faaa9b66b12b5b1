package com.fenvaro.camera3.menuedit

import android.content.Context
import app.res2.CameraMode

/**
 * The two mode lists as they are kept and handed between screens: each mode by its number (its
 * place in CameraMode), joined by commas in the user's order. An empty list stands for the
 * default one.
 */
object MenuEditHelper {

    private val DEFAULT_CENTER_TABS = listOf(CameraMode.PORTRAIT, CameraMode.PHOTO, CameraMode.VIDEO, CameraMode.PRO)
    private val DEFAULT_TOP_MORE = listOf(
        CameraMode.TIME_LAPSE, CameraMode.SHORT_VIDEO, CameraMode.HDR,
        CameraMode.DEHAZE, CameraMode.DOCUMENT, CameraMode.DARK_CORNER
    )

    fun split(menu: String): MutableList<String> =
        menu.split(",").filter { it.isNotBlank() }.map { it.trim() }.toMutableList()

    fun join(list: List<String>): String = list.joinToString(",")

    fun getDefaultMenu(): String = toMenu(DEFAULT_TOP_MORE)

    fun toMenu(modes: List<CameraMode>): String = join(modes.map { it.ordinal.toString() })

    /** The modes of the menu in its order; a number that names no mode is dropped. */
    fun parseModes(menu: String): MutableList<CameraMode> =
        split(menu).mapNotNull { CameraMode.values().getOrNull(it.toIntOrNull() ?: -1) }.toMutableList()

    /** The tabs of the centre row; an empty menu gives the default tabs. */
    fun getCenterTabModes(menu: String?, context: Context): Array<CameraMode> =
        (if (menu.isNullOrEmpty()) DEFAULT_CENTER_TABS else parseModes(menu)).toTypedArray()

    /** The modes of the top-more menu; an empty menu gives the default ones. */
    fun getDataList(menu: String?, context: Context): MutableList<CameraMode> =
        if (menu.isNullOrEmpty()) DEFAULT_TOP_MORE.toMutableList() else parseModes(menu)
}
