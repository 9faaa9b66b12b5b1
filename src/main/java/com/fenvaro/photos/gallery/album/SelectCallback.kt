package com.fenvaro.photos.gallery.album

/** What the select bar's buttons (SelectTopView) ask of the screen's list. */
interface SelectCallback {
    fun onSelectAll()

    fun onUnselectAll()

    fun onCancel() {
    }

    fun onCancelSelect() = onCancel()

    fun onDeleteSelect()
}
