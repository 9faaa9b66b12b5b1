/*
 * Hosts the file manager home screen: it applies the dark or light theme from settings, puts a
 * FileManagerHomeFragment in the container and, once that fragment reports its pager is ready,
 * builds the two tabs over it. The field fileManagerHomeFragment is shared by the select bar
 * callbacks, back handling and tab setup, so it must be assigned in onCreate before any of them
 * runs. EventBus events switch between the toolbar and the select bar and update the selection
 * count, but only between onStart and onStop. Activity results and shared-element returns are
 * posted back over EventBus for subscribers to handle.
 */
package com.fenvaro.photos.gallery.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import callback.SelectCallback
import com.fenvaro.photos.gallery.common.lib.ui.search.SearchFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import com.fenvaro.photos.gallery.simple.base.BaseActivity
import com.fenvaro.photos.gallery.simple.ext.addFragment
import com.fenvaro.photos.gallery.simple.ext.setupSystemBars
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import com.fenvaro.photos.gallery.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.widget.TabItem
import com.google.android.material.tabs.TabLayout
import display.DisplayUtils
import event.ActivityResultEvent
import event.SelectModeChangeEvent
import event.SelectSizeChangeEvent
import event.SharedElementResultEvent
import filemanager.R
import gift.GiftManager
import host.GalleryHost
import listener.OnPagerReadyListener
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import promotion.AppInfo
import promotion.OnAppInfoLoadedListener
import promotion.PromotionHelper
import util.EventBusUtils
import util.GallerySettings
import util.ThemeUtils
import java.util.ArrayList

class LibFileManagerHomeActivity : BaseActivity(), OnAppInfoLoadedListener, GalleryHost {
    private lateinit var toolbar: Toolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var selectTopView: SelectTopView
    private lateinit var fileManagerHomeFragment: FileManagerHomeFragment
    private var giftBadgeView: GiftBadgeActionView? = null
    private var isRefreshScheduled = false

    private val tabTitles = listOf(
        R.string.file_manager_tab_left,
        R.string.file_manager_tab_right,
    )

    private val viewModel: GalleryViewModel by viewModels()
    private var isSelectMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // set theme
        val isDarkMode: Boolean = GallerySettings.getInstance(this).isDarkMode()
        // The theme must be set before super.onCreate and setContentView, so that views inflated
        // afterwards resolve its attributes, such as giftColor and tabSelectedTextColor.
        setTheme(if (isDarkMode) R.style.FileManagerTheme_Dark else R.style.FileManagerTheme_Light)
        super.onCreate(savedInstanceState)
        setupSystemBars(this, isDarkMode, navigationBarColorFromSetting = getNavigationBarColorSetting())
        // set content view
        setContentView(R.layout.activity_file_manager_home)
        // set full screen
        val extras = intent?.extras
        // With no extras, the layout's own fitsSystemWindows value is kept. With "key-full-screen"
        // set to true, the root stops fitting system windows and draws under the system bars.
        if (extras != null) {
            val isFullScreen = extras.getBoolean(
                "key-full-screen",
                false
            )
            findViewById<ConstraintLayout>(R.id.home_root).fitsSystemWindows =
                !isFullScreen
        }
        initBaseViews()
        PromotionHelper.requestAppInfo(this, this)
        // init fragment
        val fileManagerHomeFragment =
            FileManagerHomeFragment.newInstance(intent?.extras)
        // replace rather than add, so the container holds only this one home fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.home_fragment_container, fileManagerHomeFragment)
            .commit()
        this.fileManagerHomeFragment = fileManagerHomeFragment
        // set init tab data callback
        this.fileManagerHomeFragment.setOnPagerReadyListener(tabSetupCallback)
        // init views
        initViews()
        // refresh view model
        scheduleRefresh()
    }


    private fun initViews() {
        // init toolbar
        toolbar = findViewById(R.id.home_toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val giftItem = toolbar.menu.findItem(R.id.menu_gift)
        giftItem?.apply {
            // The cast expects the gift menu item's action view to be a GiftBadgeActionView.
            giftBadgeView = actionView as GiftBadgeActionView
            giftBadgeView?.setGiftColor(
                ThemeUtils.getAttrColor(
                    this@LibFileManagerHomeActivity,
                    R.attr.giftColor
                )
            )
            // Visibility is read only here, when the views are set up; onAppInfoLoaded refreshes
            // only the badge.
            isVisible = GiftManager.isGiftVisible()
        }

        // Returning true marks the search item as consumed. Any other item, or a null item,
        // returns false and passes on to default handling.
        toolbar.setOnMenuItemClickListener { item: MenuItem? ->
            when (item?.itemId) {
                R.id.menu_search -> {
                    // search
                    val searchFragment =
                        SearchFragment.newInstance(intent?.extras)
                    // The class simple name is used as the fragment tag, so the search fragment
                    // can be looked up again by that name.
                    addFragment(
                        this,
                        searchFragment,
                        R.id.search_fragment_container,
                        SearchFragment::class.simpleName
                    )
                    return@setOnMenuItemClickListener true
                }
            }
            false
        }

        // tab layout
        tabLayout = findViewById(R.id.home_tab)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    val color = androidx.core.content.ContextCompat.getColor(
                        this@LibFileManagerHomeActivity,
                        com.fenvaro.photos.gallery.simple.R.color.tab_text_unselected
                    )
                    // The cast relies on setupTabs having set a TabItem as every tab's custom
                    // view.
                    val tabItem = this.customView as TabItem
                    tabItem.setTextColor(color)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    val color = ThemeUtils.getAttrColor(
                        this@LibFileManagerHomeActivity,
                        R.attr.tabSelectedTextColor
                    )
                    val tabItem = this.customView as TabItem
                    tabItem.setTextColor(color)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // init select top view
        selectTopView = findViewById(R.id.select_top_bar)
        // reset runs before the callback is attached; the bar stays hidden until a
        // SelectModeChangeEvent turns on select mode.
        selectTopView.reset()
        selectTopView.setSelectCallback(selectCallback)
    }

    private fun refreshViewModel() {
        viewModel.loadData()
    }

    /**
     * Called by PromotionHelper after requestAppInfo in onCreate. giftBadgeView may still be null
     * at this point, so the badge is refreshed only through a safe call.
     */
    override fun onAppInfoLoaded(appInfo: ArrayList<AppInfo>): Boolean {
        PromotionHelper.setAppInfoList(appInfo)
        // An IllegalStateException from applying the app info is printed and ignored, so the badge
        // refresh and the true return still happen.
        try {
            PromotionHelper.applyAppInfo(this)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        if (GiftManager.isGiftVisible()) {
            giftBadgeView?.refreshBadge()
        }
        return true
    }

    private val tabSetupCallback = object : OnPagerReadyListener {
        override fun onPagerReady() {
            // setup tab
            setupTabs()
        }
    }

    /**
     * Each action on the select bar is forwarded unchanged to the home fragment, which owns the
     * selection.
     */
    private val selectCallback = object : SelectCallback {
        override fun onCancel() {
            fileManagerHomeFragment.cancelSelect()
        }

        override fun onUnselectAll() {
            fileManagerHomeFragment.unselectAll()
        }

        override fun onSelectAll() {
            fileManagerHomeFragment.selectAll()
        }

        override fun onDeleteSelect() {
            fileManagerHomeFragment.deleteSelect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectModeChangeEvent(event: SelectModeChangeEvent) {
        // The flag is stored so that onSelectSizeChangeEvent can ignore count updates outside
        // select mode.
        isSelectMode = event.isSelectMode()
        selectTopView.visibility = if (event.isSelectMode()) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the toolbar's layout space, so the content does not
        // shift when the select bar covers it.
        toolbar.visibility = if (event.isSelectMode()) View.INVISIBLE else View.VISIBLE

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChangeEvent(event: SelectSizeChangeEvent) {
        // When not in select mode, count updates are dropped and the select bar keeps its last
        // values.
        if (isSelectMode) {
            selectTopView.setSelectCount(event.getSelectCount())
            selectTopView.updateSelectAllState(event.isAllSelected())
        }
    }

    private fun setupTabs() {
        val tabItemParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        tabItemParams.gravity = Gravity.CENTER

        // The configuration strategy runs once per pager page. Because titles come from
        // tabTitles[position], the pager can have at most two pages; a third position would be out
        // of bounds.
        val mediator = com.google.android.material.tabs.TabLayoutMediator(
            tabLayout,
            fileManagerHomeFragment.getViewPager(),
            com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                when (position) {
                    // The 10dp margins go on the inner sides (right of tab 0, left of tab 1), so
                    // the two centred titles sit apart from each other.
                    0 -> tabItemParams.rightMargin =
                        DisplayUtils.dpToPx(this@LibFileManagerHomeActivity, 10)

                    1 -> tabItemParams.leftMargin =
                        DisplayUtils.dpToPx(this@LibFileManagerHomeActivity, 10)

                    else -> {}
                }
                val tabItem = TabItem(this@LibFileManagerHomeActivity)
                tabItem.layoutParams = tabItemParams
                tabItem.text = getString(tabTitles[position])
                // Each new tab starts with the selected text colour; the selection listener from
                // initViews recolours tabs as the selection changes.
                tabItem.setTextColor(
                    ThemeUtils.getAttrColor(
                        this@LibFileManagerHomeActivity,
                        R.attr.tabSelectedTextColor
                    )
                )
                tab.customView = tabItem
                // The tab view's default padding is cleared, so spacing comes only from the
                // TabItem margins.
                tab.view.updatePadding(
                    left = 0,
                    top = 0,
                    right = 0,
                    bottom = 0
                )
            })
        // attach fills the TabLayout from the pager's pages and keeps tab and page selection in
        // sync both ways.
        mediator.attach()
    }

    override fun getDetailActivityClass(): Class<LibMediaDetailActivity> {
        return LibMediaDetailActivity::class.java
    }

    override fun isFeatureEnabled(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the activity is stopped are not delivered to these subscribers.
        EventBusUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // Entries on the fragment back stack are popped first. Only when the stack is empty does
        // the home fragment get the back press; if it does not handle it, the activity finishes.
        if (count > 0) {
            super.onBackPressed()
        } else {
            val handled = fileManagerHomeFragment.handleBackPressed()
            if (!handled) {
                finish()
            }
        }
    }

    /**
     * Refreshes the view model once, 3 seconds after the views are created.
     */
    private fun scheduleRefresh() {
        // The flag stops a second delayed refresh being posted by this activity instance. A
        // recreated activity has a new flag and schedules its own refresh.
        if (!isRefreshScheduled) {
            isRefreshScheduled = true
            tabLayout.postDelayed({ refreshViewModel() }, 3000L)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is re-posted whatever its request code, so subscribers must filter by
        // requestCode themselves.
        EventBus.getDefault().post(
            ActivityResultEvent(
                requestCode,
                resultCode,
                data
            )
        )
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            // The class loader is set before reading the extras so the MediaItem parcelable can be
            // unmarshalled from them.
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val mediaItem = data.getParcelableExtra<MediaItem>(
                "key-result-shared"
            )
            val from = data.getStringExtra("args-from-fragment")
            // If no item came back, nothing is posted. "from" may be null and is passed on as is,
            // to tell subscribers which fragment started the transition.
            mediaItem?.let {
                EventBus.getDefault().post(SharedElementResultEvent(it, from))
            }
        }
        super.onActivityReenter(resultCode, data)
    }
}
