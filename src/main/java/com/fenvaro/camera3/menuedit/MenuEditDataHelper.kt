package com.fenvaro.camera3.menuedit

import android.content.Context
import app.res2.CameraMode

/** The items the top-more menu shows for a saved menu. */
object MenuEditDataHelper {

    fun getMenuItems(menu: String?, context: Context): List<CameraMode> = MenuEditHelper.getDataList(menu, context)
}
