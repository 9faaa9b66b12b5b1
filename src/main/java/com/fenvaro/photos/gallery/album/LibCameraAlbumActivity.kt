/*
 * Hosts an album screen: it picks a dark or light theme, places an AlbumFragment in the album
 * container and sets up a toolbar with search and gift items. Selection state arrives over
 * EventBus. SelectModeEvent swaps the toolbar for a selection bar, and SelectSizeEvent updates
 * that bar's count. Taps on the bar go back to the fragment through selectCallback. The activity
 * is subscribed only between onStart and onStop, so events posted while it is stopped are not
 * delivered here.
 */
package com.fenvaro.photos.gallery.album

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvaro.photos.gallery.album.SelectCallback
import com.fenvaro.photos.gallery.common.lib.ui.search.SearchFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import com.fenvaro.photos.gallery.simple.base.BaseGalleryActivity
import com.fenvaro.photos.gallery.simple.ext.replaceFragment
import com.fenvaro.photos.gallery.simple.ext.setupWindow
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import events.SelectModeEvent
import events.SelectSizeEvent
import events.SharedItemEvent
import gift.GiftHelper
import giftconfig.GiftConfig
import host.AlbumActivityConfig
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.R
import util.EventBusHelper
import util.ThemeUtils

class LibCameraAlbumActivity : BaseGalleryActivity(), AlbumActivityConfig {

    private lateinit var toolbar: Toolbar
    private lateinit var selectTopView: SelectTopView

    /**
     * Mirrors the last SelectModeEvent; onBackPressed reads it, and size events are ignored while
     * it is false.
     */
    private var selectMode = false

    private lateinit var albumFragment: AlbumFragment

    /**
     * Forwards each selection-bar action to albumFragment, which onCreate assigns before the bar
     * can be tapped.
     */
    private val selectCallback = object : SelectCallback {
        override fun onSelectAll() {
            albumFragment.selectAll()
        }

        override fun onUnselectAll() {
            albumFragment.unselectAll()
        }

        override fun onCancelSelect() {
            albumFragment.cancelSelect()
        }

        override fun onDeleteSelect() {
            albumFragment.deleteSelect()
        }
    }

    private fun initViews() {
        toolbar = findViewById(R.id.album_toolbar)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_search -> {
                    // Search opens SearchFragment in its own container and hands it the same
                    // intent extras the album received.
                    replaceFragment(
                        SearchFragment.newInstance(intent?.extras),
                        R.id.search_container,
                        SearchFragment::class.simpleName
                    )
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The gift item is shown only when GiftHelper does not hide gifts and GiftConfig enables
        // them; when hidden, its view is also stopped and set to GONE. The action view is cast
        // directly, so a different view type would throw.
        val item: MenuItem? = toolbar.menu.findItem(R.id.menu_gift)
        item?.let {
            val giftSwitchView = item.actionView as GiftSwitchView
            if (!GiftHelper.shouldHideGift(this)) {
                GiftHelper.bindGiftSwitchView(this, giftSwitchView)
                giftSwitchView.attachLifecycle(lifecycle)
                item.isVisible = GiftConfig.isGiftEnabled()
            } else {
                giftSwitchView.clearAnimation()
                giftSwitchView.visibility = View.GONE
                item.isVisible = false
            }
        }


        selectTopView = findViewById(R.id.select_top_bar)
        selectTopView.setupViews()
        selectTopView.setSelectCallback(selectCallback)
    }


    /**
     * The class loader is set before reading so the MediaItem parcelable can be unmarshalled;
     * nothing is posted when the result carries no item.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val item = data.getParcelableExtra<MediaItem>("key-result-shared")
            val from = data.getStringExtra("args-from-fragment")
            if (item != null) {
                EventBus.getDefault().post(SharedItemEvent(item, from))
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onBackPressed() {
        // Fragments on the back stack are popped first; with an empty stack, back cancels
        // selection in select mode and closes the activity otherwise.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            if (selectMode) {
                albumFragment.cancelSelect()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val darkMode = ThemeUtils.getInstance(this).isDarkMode()
        // The theme must be set before super.onCreate so the layout inflated afterwards uses it.
        setTheme(if (darkMode) R.style.AlbumDarkTheme else R.style.AlbumLightTheme)
        super.onCreate(savedInstanceState)
        setupWindow(darkMode, navigationBarColor = getNavigationBarColor())
        setContentView(R.layout.activity_lib_camera_album)
        applyWindowInsets()
        intent.extras?.let {
            // With key-full-screen true, the root stops fitting system windows; without extras the
            // layout's own setting stays.
            val fullscreen = it.getBoolean("key-full-screen", false)
            findViewById<ConstraintLayout>(R.id.album_root).apply {
                fitsSystemWindows = !fullscreen
            }
        }
        initViews()
        // The fragment is not added to the back stack, so popping the stack never removes it.
        albumFragment = AlbumFragment.newInstance(intent?.extras, ignoreSharedElement = true)
        replaceFragment(
            albumFragment,
            R.id.album_container,
            AlbumFragment::class.simpleName,
            addToBackStack = false
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectModeChangeEvent(event: SelectModeEvent) {
        selectMode = event.isSelectMode()
        selectTopView.visibility = if (event.isSelectMode()) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the toolbar's space reserved in the layout while the
        // selection bar is shown.
        toolbar.visibility = if (event.isSelectMode()) View.INVISIBLE else View.VISIBLE
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChangeEvent(event: SelectSizeEvent) {
        // Size updates are dropped outside select mode, so the bar changes only after a
        // SelectModeEvent has turned selection on.
        if (selectMode) {
            selectTopView.setSelectCount(event.selectCount())
            selectTopView.updateSelectAllState(event.isAllSelected())
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    override fun isSelectEnabled(): Boolean = false

    override fun getDetailActivityClass(): Class<LibMediaDetailActivity> =
        LibMediaDetailActivity::class.java
}
