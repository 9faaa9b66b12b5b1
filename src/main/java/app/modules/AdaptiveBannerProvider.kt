/*
 * Implements the ads provider so that full-screen ads are never shown or reported available.
 * Adaptive banners are created and destroyed through the AdsHelper instance obtained from the
 * activity's application, and each creation adds one to a process-wide counter.
 */
package app.modules

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

class AdaptiveBannerProvider : ads.AdsProvider {
    override fun showAd(activity: Activity, callback: ads.AdCallback?): Boolean {
        return false
    }

    override fun isAdAvailable(context: Context): Boolean {
        return false
    }

    companion object {
        /**
         * Shared by all instances, raised once per createAdaptiveBanner call and never reset here.
         */
        var bannerCount = 0
        var bannerStyle = 4
    }

    override fun createAdaptiveBanner(activity: Activity, adContainer: ViewGroup) {
        bannerCount++
        com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(activity.application).createAdaptiveBanner(activity, adContainer)
    }

    override fun destroyAdaptiveBanner(activity: Activity, adContainer: ViewGroup) {
        com.fenvaro.promotion.ads.helper.AdsHelper.getInstance(activity.application).destroyAdaptiveBanner(adContainer)
    }
}
