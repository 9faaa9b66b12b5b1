/*
 * Tracks the install state of on-demand feature modules through the Play split-install API and
 * loads classes from them by name. init creates the SplitInstallManager, seeds the known modules
 * as NotInstalled, marks already-installed modules as Installed and routes session updates to
 * handleSplitState. Each update rewrites moduleStates and pushes the map to every ModuleListener.
 * When startInstall fails on the session limit, the module is queued in pendingModules. A later
 * finished or ended session starts the head of that queue with the last ErrorCallback given.
 */
package com.fenvaro.camera3.dynamic

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callback.ErrorCallback
import editor.PhotoEditor
import errors.InstallError
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

@SuppressLint("StaticFieldLeak")
object DynamicManager {
    /**
     * Only init sets this lateinit property, so calling startInstall before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSplitManager: SplitInstallManager

    /**
     * 包名
     */
    @JvmField
    var mediacvPackage: String = "com.fenvaro.mediacv"
    @JvmField
    var mediacvImplClass: String = "$mediacvPackage.MediacvImpl"
    @JvmField
    var documentCorrectActivityClass: String = "$mediacvPackage.view.DocumentCorrectActivity"
    @JvmField
    var rgbaByteArrayKey: String = "key_rgba_byte_array"
    @JvmField
    var rgbaByteWidthKey: String = "key_rgba_byte_width"
    @JvmField
    var rgbaByteHeightKey: String = "key_rgba_byte_height"
    @JvmField
    var savePathKey: String = "key_save_path"
    @JvmField
    var locationKey: String = "key_location"
    @JvmField
    var portraitPackage: String = "com.fenvaro.portrait"
    @JvmField
    var portraitImplClass: String = "$portraitPackage.PortraitImpl"

    @JvmField
    var photoEditorPackage: String = "com.fenvaro.photoeditor"
    @JvmField
    var photoEditorImplClass: String = "$photoEditorPackage.PhotoEditorImpl"
    /**
     * Stays null while loading fails, so every getPhotoEditor call retries until one succeeds.
     */
    private var photoEditorInstance: PhotoEditor? = null

    /**
     * Maps each module name to its latest status. Listeners receive this map itself, not a copy,
     * so they also see later changes.
     */
    private val moduleStates = mutableMapOf<String, ModuleStatus>()
    private val listeners = mutableListOf<ModuleListener>()
    /**
     * Each startInstall call overwrites this field, so queued installs started from
     * handleSplitState use whichever callback was set last.
     */
    private lateinit var errorCallback: ErrorCallback
    /**
     * First-in, first-out queue of names whose install hit the session limit. startInstall adds
     * each name at most once, and handleSplitState takes names from the front.
     */
    private val pendingModules = mutableListOf<String>()


    sealed class ModuleStatus {
        object Installed : ModuleStatus()

        object NotInstalled : ModuleStatus()

        // Both sizes are megabytes computed in handleSplitState and are exposed read-only.
        class Downloading(private var downloadedMb: Float, private var totalMb: Float) : ModuleStatus() {

            val total: Float
                get() = totalMb

            val downloaded: Float
                get() = downloadedMb
        }
    }

    interface ModuleListener {
        fun onModuleStatesChanged(states: MutableMap<String, ModuleStatus>)
    }

    /**
     * Removes the listener when its owner reaches onDestroy. It also calls the listener at once
     * with the current map, so the listener need not wait for a session update. Adding the same
     * listener twice gives two entries and two calls per update.
     */
    fun addModuleListener(listener: ModuleListener, lifecycleOwner: LifecycleOwner) {
        listeners.add(listener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(listener)
            }
        }
        )
        listener.onModuleStatesChanged(moduleStates)
    }

    fun init(context: Context) {
        Log.e("SplitInstallSessionStatus", "DynamicManager.kt--init: ")
        mSplitManager = SplitInstallManagerFactory.create(context)
        // The three known modules start as NotInstalled, so they read as not installed until the
        // installed list below overrides them.
        moduleStates.put("mediacv", ModuleStatus.NotInstalled)
        moduleStates.put("portrait", ModuleStatus.NotInstalled)
        moduleStates.put("photoeditor", ModuleStatus.NotInstalled)

        // 初始化已安装模块的状态
        mSplitManager.getInstalledModules().forEach { moduleName ->
            Log.e("SplitInstallSessionStatus", "DynamicManager.kt--installedModules: $moduleName")
            moduleStates[moduleName] = ModuleStatus.Installed
        }

        mSplitManager.registerListener { state ->
            handleSplitState(state)
        }
    }

    private fun handleSplitState(state: SplitInstallSessionState) {
        Log.e("SplitManager", "DynamicManager.kt--state.status(): ${state.status()} downloaded: ${state.bytesDownloaded()} total: ${state.totalBytesToDownload().toFloat()}")

        when (state.status()) {
            // Status 5 marks the module Installed, then takes at most one queued module and
            // reinstalls it only while it still reads NotInstalled, as an ended session below does.
            5 -> {
                val moduleName = state.moduleNames().first()
                Log.e("SplitInstallSessionStatus", "DynamicManager.kt--module: $moduleName")
                moduleStates[moduleName] = ModuleStatus.Installed
                listeners.forEach { it.onModuleStatesChanged(moduleStates) }
                Log.e("SplitInstallSessionStatus", "DynamicManager.kt--moduleDownloadList: ${pendingModules.size}")
                if (pendingModules.size > 0) {
                    // Only the front name is taken. If it no longer reads NotInstalled, for
                    // example because it is Downloading, it leaves the queue without being
                    // started.
                    val nextModule = pendingModules.removeAt(0)
                    Log.e("SplitInstallSessionStatus", "DynamicManager.kt--listFirst: $nextModule")
                    when (getModuleStatus(nextModule)) {
                        is ModuleStatus.NotInstalled -> {
                            startInstall(nextModule, errorCallback)
                        }

                        else -> {}
                    }
                }
            }

            1,
            2,
            4 -> {
                // Bytes are converted to megabytes. For example, 5,242,880 bytes downloaded of
                // 10,485,760 gives Downloading(5.0, 10.0).
                val downloaded = state.bytesDownloaded().toFloat() / 1024 / 1024
                val total = state.totalBytesToDownload().toFloat() / 1024 / 1024
                val moduleName = state.moduleNames().first()
                moduleStates[moduleName] = ModuleStatus.Downloading(downloaded, total)
                listeners.forEach { it.onModuleStatesChanged(moduleStates) }
            }

            0,
            6,
            7,
            9 -> {
                val moduleName = state.moduleNames().first()
                // Resetting to NotInstalled makes isModuleAvailable false and lets a queued or
                // repeated request start this module again.
                moduleStates[moduleName] = ModuleStatus.NotInstalled
                listeners.forEach { it.onModuleStatesChanged(moduleStates) }
                // A failed or cancelled session frees its slot too, so the next queued module
                // starts (not yet while it is cancelling).
                if (state.status() != 9 && pendingModules.size > 0) {
                    val nextModule = pendingModules.removeAt(0)
                    if (getModuleStatus(nextModule) is ModuleStatus.NotInstalled) startInstall(nextModule, errorCallback)
                }
            }
        }
    }

    /**
     * Loads the class by its fully qualified name and calls its no-argument constructor. Any
     * Exception, such as the class being absent because its module is not installed, yields null.
     */
    fun createInstance(className: String) = try {
        Class.forName(className).newInstance()
    } catch (e: Exception) {
        null
    }

    /**
     * Lazily creates and caches the class named by photoEditorImplClass, and returns null while
     * that class cannot be instantiated.
     */
    fun getPhotoEditor(): PhotoEditor? {
        if (photoEditorInstance == null) {
            photoEditorInstance = photoEditorImplClass.let { createInstance(it) as PhotoEditor? }
        }
        return photoEditorInstance
    }

    fun getModuleStatus(moduleName: String): ModuleStatus {
        // Names with no recorded state read as NotInstalled.
        return moduleStates[moduleName] ?: ModuleStatus.NotInstalled
    }

    /**
     * 检查是否模块可用
     */
    fun isModuleAvailable(name: String): Boolean {
        // A Downloading module counts as unavailable, because only Installed returns true.
        return getModuleStatus(name) is ModuleStatus.Installed
    }

    /**
     * Stores the callback before sending the request so the queue path can reuse it. This method
     * only handles the request's failure; progress and completion arrive through handleSplitState.
     */
    fun startInstall(moduleName: String, errorCallback: ErrorCallback) {
        Log.e("SplitInstallSessionStatus", "DynamicManager.kt--startInstall: ")
        this.errorCallback = errorCallback
        val request = SplitInstallRequest.newBuilder()
            .addModule(moduleName)
            .build()
        // 添加监听器
        mSplitManager.startInstall(request)
            .addOnFailureListener {
                // Only SplitInstallException failures reach the callback, and unlisted codes call
                // nothing. Every mapped code passes true except the session-limit case.
                if (it is SplitInstallException) {
                    when (it.errorCode) {
                        -100 ->
                            errorCallback.invoke(InstallError.INTERNAL_ERROR,true)

                        -15 ->
                            errorCallback.invoke(InstallError.APP_NOT_OWNED,true)

                        -14 ->
                            errorCallback.invoke(InstallError.PLAY_STORE_NOT_FOUND,true)

                        -13,
                        -12,
                        -11 ->
                            errorCallback.invoke(InstallError.SPLIT_COMPAT_ERROR,true)

                        -10 ->
                            errorCallback.invoke(InstallError.INSUFFICIENT_STORAGE,true)

                        -9,
                        -6,
                        -4,
                        -3,
                        -2 ->
                            errorCallback.invoke(InstallError.INSTALL_FAILED,true)

                        -8 ->
                            errorCallback.invoke(InstallError.INCOMPATIBLE_SESSION,true)

                        -7 ->
                            errorCallback.invoke(InstallError.ACCESS_DENIED,true)

                        -5 ->
                            errorCallback.invoke(InstallError.API_NOT_AVAILABLE,true)

                        -1 -> {
                            Log.e("SplitInstallSessionStatus", "DynamicManager.kt--ACTIVE_SESSIONS_LIMIT_EXCEEDED: ")
                            // The session-limit case reports with false and queues the module
                            // rather than dropping it, so a later ended or finished session
                            // retries it.
                            errorCallback.invoke(InstallError.TOO_MANY_SESSIONS,false)
                            if (!pendingModules.contains(moduleName)) {
                                Log.e("SplitInstallSessionStatus", "DynamicManager.kt--contains: ")
                                pendingModules.add(moduleName)
                            }
                        }
                    }
                }
            }

    }

    /**
     * 检查模块是否在pending 中
     */
    fun isPendingDownload(name: String): Boolean {
        // Returns true only while the name waits in pendingModules. It turns false once
        // handleSplitState removes the name, whether or not that module was started.
        return (pendingModules.size > 0) && pendingModules.contains(name)
    }
}
