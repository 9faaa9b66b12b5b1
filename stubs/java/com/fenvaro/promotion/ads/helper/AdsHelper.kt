// Stand-in for the maker's ads service: the banner is a plain placeholder.
package com.fenvaro.promotion.ads.helper

import android.app.Application
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdsHelper private constructor() {

    fun showBanner(application: Application, container: FrameLayout) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.LTGRAY)
            minHeight = (50 * resources.displayMetrics.density).toInt()
        })
    }

    fun destroyBanner(container: FrameLayout) {
        container.removeAllViews()
    }

    companion object {
        private val instance = AdsHelper()

        @JvmStatic
        fun getInstance(application: Application): AdsHelper = instance
    }
}
