/*
 * Hosts a two-tab camera and video media screen. onCreate picks a light or dark theme, inflates
 * the layout and inserts LibCameraHomeFragment. Tabs are built only after that fragment reports
 * through PagerCallback that its pager exists. The toolbar handles back, the gift badge and
 * search, while a SelectTopView takes the toolbar's place during select mode and forwards its
 * actions to the fragment. Select-mode and selection-size events arrive over EventBus only between
 * onStart and onStop, activity results and shared-element returns are re-posted as events, and the
 * view model's first load runs three seconds after creation.
 */
package com.fenvaro.photos.gallery.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import callback.PagerCallback
import camera.R
import com.fenvaro.photos.gallery.common.lib.ui.search.SearchFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import com.fenvaro.photos.gallery.simple.base.BaseActivity
import com.fenvaro.photos.gallery.simple.ext.setupWindowInsets
import com.fenvaro.photos.gallery.simple.ext.switchFragment
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import com.fenvaro.photos.gallery.viewmodel.LibCameraViewModel
import com.fenvaro.photos.gallery.widget.TabItem
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import display.DisplayUtils
import event.ActivityResultEvent
import event.SelectModeChangeEvent
import event.SelectSizeChangeEvent
import event.SharedElementEvent
import gift.GiftConfig
import host.GalleryHost
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import promotion.AppInfo
import promotion.AppInfoListener
import promotion.AppUtils
import selection.SelectCallback
import util.EventBusHelper
import util.GallerySettings
import util.ThemeUtils
import com.fenvaro.photos.gallery.simple.R as SimpleR

class LibCameraHomeActivity : BaseActivity(), AppInfoListener, GalleryHost {

    private val viewModel by viewModels<LibCameraViewModel>()

    /**
     * Indexed by pager position, so position 0 is the camera tab and 1 the video tab; the mediator
     * reads tabTitles[position], so the pager may have at most two pages.
     */
    private val tabTitles = listOf(R.string.det_camera,R.string.det_video)
    /**
     * Mirrors the last SelectModeChangeEvent; while it is false, selection-size events are
     * ignored.
     */
    private var selectMode = false
    /**
     * Stays null when the gift item is missing or hidden by AppUtils, and then onAppInfoLoaded
     * skips the badge update.
     */
    private var giftBadgeView: GiftBadgeActionView? = null

    private lateinit var libCameraHomeFragment: LibCameraHomeFragment
    private lateinit var toolbar: Toolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var selectTopView: SelectTopView
    private var bottomBannerView: FrameLayout? = null

    /**
     * A plain instance field, so a recreated activity starts at false and schedules its own
     * delayed load.
     */
    private var loadScheduled = false

    /**
     * createTabs reads libCameraHomeFragment.viewPager, so it must wait for this callback rather
     * than run from onCreate.
     */
    private val fragmentCallback = object : PagerCallback {
        override fun onPagerReady() {
            createTabs()
        }
    }

    private fun createTabs() {
        val tabLayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

        TabLayoutMediator(
            tabLayout,
            libCameraHomeFragment.viewPager
        ) { tab: TabLayout.Tab, position ->
            // Each tab gets its own copy, so one tab's margin does not reach the other.
            val params = LinearLayout.LayoutParams(tabLayoutParams)
            // Only the first two positions get a margin, and those margins face each other, so the
            // space between the tabs is their sum and the outer edges get none.
            when (position) {
                0 -> {
                    params.rightMargin = DisplayUtils.dpToPx(this@LibCameraHomeActivity, 10)
                }

                1 -> {
                    params.leftMargin = DisplayUtils.dpToPx(this@LibCameraHomeActivity, 10)
                }

                else -> {}
            }
            val view = TabItem(this)
            view.layoutParams =
                params
            view.text = getString(tabTitles[position])
            // Every tab starts in the selected color; only onTabUnselected switches a tab to the
            // unselected color.
            view.setTextColor(ThemeUtils.getAttrColor(this, R.attr.homeTabTextColor))
            tab.customView = view
            // Clears the tab view's own padding so the spacing comes only from the margins set
            // above.
            ViewCompat.setPaddingRelative(tab.view, 0, 0, 0, 0)
        }.attach()
    }

    private fun initViews() {
        toolbar = findViewById(R.id.home_toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // findItem returns null when the menu has no gift item, and then gift setup is skipped
        // entirely.
        val giftMenu = toolbar.menu.findItem(R.id.menu_gift)
        if (giftMenu != null) {
            if (!AppUtils.shouldHideGift(this)) {
                // Assumes the item's action view is a GiftBadgeActionView; even when the gift is
                // not hidden, the item shows only if GiftConfig enables it.
                giftBadgeView = giftMenu.actionView as GiftBadgeActionView
                giftBadgeView?.setGiftColor(ThemeUtils.getAttrColor(this, R.attr.homeGiftColor))
                giftMenu.isVisible = GiftConfig.isGiftEnabled()
            } else {
                giftMenu.isVisible = false
            }
        }
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_search -> {
                    // Opens search in its own container with the launch extras, tagged by the
                    // class's simple name; returning true marks the click as handled.
                    switchFragment(
                        SearchFragment.newInstance(intent?.extras),
                        R.id.search_container,
                        SearchFragment::class.simpleName
                    )
                    true
                }

                else -> {
                    false
                }
            }

        }
        tabLayout = findViewById(R.id.home_tab)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val selectedColor: Int =
                        ThemeUtils.getAttrColor(this@LibCameraHomeActivity, R.attr.homeTabTextColor)
                    (tab.customView as TabItem).setTextColor(selectedColor)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val unselectedColor: Int =
                        ContextCompat.getColor(this@LibCameraHomeActivity, SimpleR.color.tab_text_unselected)
                    (tab.customView as TabItem).setTextColor(unselectedColor)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        selectTopView = findViewById(R.id.select_top_bar)
        selectTopView.setup()
        selectTopView.setSelectCallback(selectCallback)
        val bannerView: FrameLayout = findViewById(R.id.bottom_banner)
        AdsHelper.getInstance(application).showBanner(application, bannerView)
        // Kept so onDestroy can release this banner.
        bottomBannerView = bannerView
    }

    /**
     * Part of the GalleryHost contract: the screen class used to show a media item's details.
     */
    override fun getMediaDetailActivityClass(): Class<LibMediaDetailActivity> {
        return LibMediaDetailActivity::class.java
    }

    /**
     * This host always reports search as disabled to GalleryHost, independent of the toolbar's
     * search item.
     */
    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val darkMode = GallerySettings.getInstance(this).isDarkMode
        // setTheme has to come before super.onCreate and setContentView, or the inflated views and
        // theme attributes would use the manifest theme.
        setTheme(if (darkMode) R.style.LibCameraHomeTheme_Dark else R.style.LibCameraHomeTheme_Light)
        super.onCreate(savedInstanceState)
        setupWindowInsets(darkMode, navBarColor = navBarColor)
        setContentView(R.layout.activity_lib_camera_home)
        // When the launch extras carry key-full-screen as true, the root stops fitting system
        // windows so content can draw under the system bars; a missing flag counts as false.
        intent.extras?.let { bundle ->
            bundle.getBoolean("key-full-screen", false).let { full ->
                findViewById<ConstraintLayout>(R.id.root_layout).apply {
                    fitsSystemWindows = !full
                }
            }
        }
        requestAllPermissions()

        AppUtils.loadAppInfo(this, this)
        // The fragment is stored inside also(), before the asynchronous commit, so the lateinit
        // field is already set when setPagerCallback runs on the next line.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            LibCameraHomeFragment.newInstance(intent?.extras).also {
                libCameraHomeFragment = it
            }).commit()
        libCameraHomeFragment.setPagerCallback(fragmentCallback)
        // Must run before the postDelayed below, since that uses tabLayout, which initViews
        // assigns.
        initViews()

        if (!loadScheduled) {
            loadScheduled = true
            // Posting on a view runs loadInitialData on the main thread 3000 ms later.
            tabLayout.postDelayed({ loadInitialData() }, 3000)
        }
    }

    private fun loadInitialData() {
        viewModel.loadData()
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the activity is stopped do not reach these subscribers.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    /**
     * Back first pops the fragment back stack, such as an open search. Otherwise the fragment may
     * consume it, where handleBackPressed returning true means it was handled. Only when neither
     * applies does the activity finish.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0)
            super.onBackPressed()
        else if (!libCameraHomeFragment.handleBackPressed())
            finish()
    }

    /**
     * Relays each SelectTopView action to the fragment, which owns the selection.
     */
    private val selectCallback = object : SelectCallback {
        override fun onSelectAll() {
            libCameraHomeFragment.selectAll()
        }

        override fun onUnselectAll() {
            libCameraHomeFragment.unselectAll()
        }

        override fun onCancel() {
            libCameraHomeFragment.cancelSelect()
        }

        override fun onDeleteSelect() {
            libCameraHomeFragment.deleteSelect()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bottomBannerView?.let {
            AdsHelper.getInstance(application).destroyBanner(it)
        }
    }

    override fun onAppInfoLoaded(appList: ArrayList<AppInfo>?): Boolean {
        // Stores the list, then refreshes. An IllegalStateException from the refresh is only
        // printed, so the badge update still runs, and the method always returns true.
        AppUtils.setAppList(appList)
        try {
            AppUtils.refreshAppInfo(this)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        if (GiftConfig.isGiftEnabled()) {
            giftBadgeView?.updateBadge()
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectModeChangeEvent(event: SelectModeChangeEvent) {
        selectMode = event.isSelectMode
        selectTopView.visibility = if (event.isSelectMode) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the toolbar's space in the layout while the select bar
        // is shown.
        toolbar.visibility = if (event.isSelectMode) View.INVISIBLE else View.VISIBLE
        // The fragment is told after the activity has swapped its bars.
        libCameraHomeFragment.onSelectModeChangeEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChangeEvent(event: SelectSizeChangeEvent) {
        if (selectMode) {
            selectTopView.setSelectCount(event.count)
            selectTopView.updateSelectAll(event.isAllSelected)
        }
    }

    /**
     * Every result, whatever its request code, is rebroadcast so subscribers such as fragments can
     * react to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EventBus.getDefault().post(
            ActivityResultEvent(
                requestCode, resultCode, data
            )
        )
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Lets the MediaItem parcelable in the extras be unmarshalled with its own class
            // loader.
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val mediaItem = data.getParcelableExtra<MediaItem>("key-result-shared")
            val tag = data.getStringExtra("args-from-fragment")
            // An event is posted only for an OK result with data and a non-null item; the fragment
            // tag may still be null.
            if (mediaItem != null) {
                EventBus.getDefault().post(
                    SharedElementEvent(mediaItem, tag)
                )
            }
        }
        super.onActivityReenter(resultCode, data)
    }
}
