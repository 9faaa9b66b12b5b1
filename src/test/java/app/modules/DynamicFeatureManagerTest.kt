/*
 * Drives DynamicFeatureManager's module installs on Robolectric's main looper, whose clock runFor
 * advances, and checks the states a module passes through, the error callback's string id and show
 * flag, and how a second install waits for the one in progress. Each install call records the
 * callback's (string id, show) pairs in errors, so an empty list means no error was reported.
 */
package app.modules

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.res2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DynamicFeatureManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val errors = mutableListOf<Pair<Int, Boolean>>()

    /**
     * init runs before any other call on the manager in every test.
     */
    @Before
    fun setUp() = DynamicFeatureManager.init(context)

    private fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun getModuleGivesTheModuleOnceInstalled() {
        assertNull(DynamicFeatureManager.getModule(DynamicFeatureManager.MODULE_MEDIACV))
        DynamicFeatureManager.startInstall("mediacv") { id, show -> errors += id to show }
        // After 600 ms of looper time the install is still downloading; 2000 ms more finishes it.
        runFor(600)
        assertTrue(DynamicFeatureManager.getModuleState("mediacv") is DynamicFeatureManager.ModuleState.Downloading)
        runFor(2000)
        assertTrue(DynamicFeatureManager.getModule(DynamicFeatureManager.MODULE_MEDIACV) is MediacvModule)
        assertTrue(DynamicFeatureManager.isModuleAvailable("mediacv"))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun failingInstallReachesTheErrorCallbackWithAStringId() {
        // An unknown module name fails within 100 ms with show set to true.
        DynamicFeatureManager.startInstall("nosuchmodule") { id, show -> errors += id to show }
        runFor(100)
        assertEquals(listOf(R.string.module_error_request_failed to true), errors)
        // The id must resolve to a real, non-empty string resource.
        assertTrue(context.getString(errors[0].first).isNotEmpty())
    }

    @Test
    fun secondInstallDuringASessionIsQueuedAndInstalledAfterIt() {
        DynamicFeatureManager.startInstall("portrait") { id, show -> errors += id to show }
        DynamicFeatureManager.startInstall("mediacv") { id, show -> errors += id to show }
        runFor(100)
        // The second request is reported with show false and kept pending instead of failing
        // outright.
        assertEquals(listOf(R.string.module_error_sessions_limit_exceeded to false), errors)
        assertTrue(DynamicFeatureManager.isModulePending("mediacv"))
        // 5000 ms lets the first session finish and the queued one run to its end.
        runFor(5000)
        assertFalse(DynamicFeatureManager.isModulePending("mediacv"))
        assertTrue(DynamicFeatureManager.getModuleState("portrait") is DynamicFeatureManager.ModuleState.Installed)
        assertTrue(DynamicFeatureManager.getModuleState("mediacv") is DynamicFeatureManager.ModuleState.Installed)
    }

    @Test
    fun queuedInstallStartsWhenTheRunningSessionFails() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        DynamicFeatureManager.startInstall("portrait") { id, show -> errors += id to show }
        DynamicFeatureManager.startInstall("mediacv") { id, show -> errors += id to show }
        runFor(100)
        // Dropping the network for 300 ms during the first session makes it fail; the queued
        // install then runs once the network is back.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        runFor(300)
        shadowOf(connectivity).setActiveNetworkInfo(network)
        runFor(5000)
        // The failed module ends NotInstalled while the queued one installs.
        assertTrue(DynamicFeatureManager.getModuleState("portrait") is DynamicFeatureManager.ModuleState.NotInstalled)
        assertTrue(DynamicFeatureManager.getModuleState("mediacv") is DynamicFeatureManager.ModuleState.Installed)
    }
}
