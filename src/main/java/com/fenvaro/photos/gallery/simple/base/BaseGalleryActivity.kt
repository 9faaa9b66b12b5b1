package com.fenvaro.photos.gallery.simple.base

abstract class BaseGalleryActivity : BaseActivity() {

    fun getNavigationBarColor(): Int = getNavigationBarColorSetting()
}
