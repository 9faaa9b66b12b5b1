// Stand-in for the maker's promotion service (promoted apps behind the gift button): the service
// answers no apps, so the gift stays hidden.
package promotion

import android.app.Activity
import android.content.Context
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

object PromotionHelper {
    private var appInfoList: List<AppInfo> = emptyList()

    fun requestAppInfo(context: Context, listener: OnAppInfoLoadedListener) {
        listener.onAppInfoLoaded(ArrayList())
    }

    fun setAppInfoList(appInfo: ArrayList<AppInfo>?) {
        appInfoList = appInfo.orEmpty()
    }

    fun applyAppInfo(context: Context) {
    }

    fun isGiftEnabled(): Boolean = appInfoList.isNotEmpty()

    fun isGiftVisible(): Boolean = isGiftEnabled()

    fun shouldHideGift(context: Context): Boolean = appInfoList.isEmpty()

    fun bindGiftSwitchView(activity: Activity, view: GiftSwitchView) {
    }

    fun loadAppInfo(context: Context, listener: OnAppInfoLoadedListener) = requestAppInfo(context, listener)

    fun setAppList(appList: ArrayList<AppInfo>?) = setAppInfoList(appList)

    fun refreshAppInfo(context: Context) = applyAppInfo(context)
}

typealias AppUtils = PromotionHelper
typealias AppInfoListener = OnAppInfoLoadedListener
