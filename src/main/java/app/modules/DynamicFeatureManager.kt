/*
 * Tracks the install state of on-demand Play feature modules and creates their entry classes by
 * reflection. init must run first: it creates the SplitInstallManager, seeds three known modules
 * as NotInstalled, marks modules already installed as Installed and routes session updates to
 * handleSplitState. startInstall requests one module at a time; when the request fails with -1 the
 * module is queued in pendingModules and started once a running session ends. Each state change is
 * pushed to the registered StatusListeners, and a listener is dropped when its lifecycle owner is
 * destroyed.
 */
package app.modules

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.res2.StringRes
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallHelper
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import logging.LogUtils
import logging.logError

object DynamicFeatureManager {
    var photoEditorPackage = "com.fenvaro.photoeditor"
    /**
     * Built from photoEditorPackage when the object initializes, so changing photoEditorPackage
     * later does not change this name.
     */
    var editorFeaturesImplClass = "$photoEditorPackage.EditorFeaturesImpl"
    var collageActionImplClass = "$photoEditorPackage.CollageActionImpl"

    // Created on first access; retried on later accesses while the class is not available.
    var featureLoader: FeatureLoader? = null
        get() {
            if (field == null) {
                // A failed reflective load leaves the field null, so the next read tries again; a
                // loaded object that is not a FeatureLoader makes the cast throw.
                field = createInstance(editorFeaturesImplClass) as FeatureLoader?
            }
            return field
        }
        private set


    var collageAction: CollageAction? = null
        get() {
            if (field == null) {
                field = createInstance(collageActionImplClass) as CollageAction?
            }
            return field
        }
        private set
    /**
     * Assigned only by init; startInstall and init's own calls need it, and reading it earlier
     * throws.
     */
    private lateinit var mSplitManager: SplitInstallManager

    sealed class ModuleState {
        object NotInstalled : ModuleState()
        /**
         * Sizes are in megabytes, e.g. 5,242,880 bytes downloaded becomes 5.0.
         */
        data class Downloading(var downloadedMb: Float, var totalMb: Float) : ModuleState()
        object Installed : ModuleState()
    }

    /**
     * Listeners receive this same mutable map, not a snapshot, so it changes under them on later
     * updates.
     */
    val moduleStates = mutableMapOf<String, ModuleState>()

    interface StatusListener : ModuleStateListener {
        fun onStatusChanged(states: Map<String, @JvmSuppressWildcards ModuleState>)
    }

    private val statusListeners = mutableListOf<StatusListener>()
    private val pendingModules = mutableListOf<String>()

     /**
      * The new listener gets the current states at once, so it does not wait for the next session
      * update.
      */
     fun addStatusListener(listener: StatusListener, lifecycleOwner: LifecycleOwner) {
        statusListeners.add(listener)
        lifecycleOwner.lifecycle.addObserver(ListenerLifecycleObserver(listener));
        listener.onStatusChanged(moduleStates)
    }

    private class ListenerLifecycleObserver(private val listener: StatusListener) :
        DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            statusListeners.remove(listener)
        }
    }

    fun getModuleState(moduleName: String): ModuleState {
        // A name that was never seeded or reported counts as NotInstalled.
        return moduleStates[moduleName] ?: ModuleState.NotInstalled
    }

    fun init(context: Context) {
        LogUtils.d("SplitInstallSessionStatus", "DynamicManager.kt--init: ")
        mSplitManager = SplitInstallManagerFactory.create(context)
        moduleStates["mediacv"] = ModuleState.NotInstalled
        moduleStates["portrait"] = ModuleState.NotInstalled
        moduleStates["photoeditor"] = ModuleState.NotInstalled

        mSplitManager.installedModules.forEach { installedModule ->
            LogUtils.d("SplitInstallSessionStatus", "DynamicManager.kt--installedModules: $installedModule")
            moduleStates[installedModule] = ModuleState.Installed
        }
        mSplitManager.registerListener { handleSplitState(it) }
    }

    const val MODULE_MEDIACV = "mediacv"

    /** A new instance of the module's entry class once the module is installed, else null. */
    fun getModule(moduleName: String): Any? {
        // Unlike featureLoader, each call builds a fresh instance and nothing is cached.
        if (getModuleState(moduleName) !is ModuleState.Installed) return null
        return createInstance(
            when (moduleName) {
                // Any name other than these two, "photoeditor" included, maps to the editor
                // features class.
                MODULE_MEDIACV -> mediacvImplClass
                "portrait" -> portraitImplClass
                else -> editorFeaturesImplClass
            }
        )
    }

    private fun createInstance(className: String): Any? {
        return try {
            // Any Exception, such as ClassNotFoundException while the module is absent, yields
            // null.
            Class.forName(className).newInstance()
        } catch (e: Exception) {
            null
        }
    }

    fun loadNativeFeatures(context: Context) {
        // Libraries load in the listed order; the first failure skips all the rest, but
        // featureLoader below is still notified.
        runCatching {
            val packageContext = context.createPackageContext(context.packageName,0)
            // Makes the installed split code and native libraries reachable through this package
            // context.
            SplitCompat.install(packageContext)
            SplitInstallHelper.loadLibrary(packageContext, "avutil")
            SplitInstallHelper.loadLibrary(packageContext, "swresample")
            SplitInstallHelper.loadLibrary(packageContext, "avcodec")
            SplitInstallHelper.loadLibrary(packageContext, "avformat")
            SplitInstallHelper.loadLibrary(packageContext, "avfilter")
            SplitInstallHelper.loadLibrary(packageContext, "swscale")
            SplitInstallHelper.loadLibrary(packageContext, "ffmpeg")
            SplitInstallHelper.loadLibrary(packageContext, "c++_shared")
            SplitInstallHelper.loadLibrary(packageContext, "oboe")
            SplitInstallHelper.loadLibrary(packageContext, "fenvaro-editor-v2")
            SplitInstallHelper.loadLibrary(packageContext, "co-gpu-image")
            SplitInstallHelper.loadLibrary(packageContext, "ffavc")
            SplitInstallHelper.loadLibrary(packageContext, "pag")
        }.exceptionOrNull()?.let {
            it.logError() // 打印异常以便调试
        }
        // 加载功能

        featureLoader?.onFeatureLoaded(context.applicationContext)
    }

    private fun handleSplitState(state: SplitInstallSessionState) {
        LogUtils.d("SplitManager", "DynamicManager.kt--state.status(): ${state.status()} downloaded: ${state.bytesDownloaded()} total: ${state.totalBytesToDownload().toFloat()}")
        // Status codes outside the handled groups fall to the empty branch and leave the stored
        // state unchanged.
        when (state.status()) {
            // the module is not installed after this session
            0, 6, 7, 9 -> {
                // startInstall puts exactly one module in each request, so the first name is the
                // session's module.
                val module = state.moduleNames().first()
                moduleStates[module] = ModuleState.NotInstalled
                statusListeners.forEach { it.onStatusChanged(moduleStates) }
                // A failed or cancelled session frees its slot too, so the next queued module
                // starts (not yet while it is cancelling).
                if (state.status() != 9 && pendingModules.isNotEmpty()) {
                    val nextModule: String = pendingModules.removeAt(0)
                    // errorCallback has been assigned here, because a module is queued only after
                    // a startInstall call stored it; the module leaves the queue even when it is
                    // skipped because it is already downloading or installed.
                    if (getModuleState(nextModule) is ModuleState.NotInstalled) startInstall(nextModule, errorCallback)
                }
            }

            // installed; start the next queued module if any
            5 -> {
                val module = state.moduleNames().first()
                LogUtils.d("SplitInstallSessionStatus", "DynamicManager.kt--module: $module")
                moduleStates[module] = ModuleState.Installed
                statusListeners.forEach { it.onStatusChanged(moduleStates) }
                LogUtils.d("SplitInstallSessionStatus", "DynamicManager.kt--moduleDownloadList: ${pendingModules.size}")
                // Only one queued module is started per finished session, so the queue drains one
                // module after another.
                if (pendingModules.isNotEmpty() && pendingModules.size > 0) {
                    val nextModule: String = pendingModules.removeAt(0)
                    LogUtils.d("SplitInstallSessionStatus", "DynamicManager.kt--listFirst: $nextModule")
                    if (getModuleState(nextModule) is ModuleState.NotInstalled) {
                        startInstall(nextModule, errorCallback)
                    }
                }
            }

            // in progress; sizes are reported in MB
            1, 2, 4 -> {
                // Two divisions by 1024 turn bytes into megabytes, e.g. 3,145,728 bytes gives 3.0.
                val downloaded = state.bytesDownloaded().toFloat() / 1024 / 1024
                val total = state.totalBytesToDownload().toFloat() / 1024 / 1024
                val module = state.moduleNames().first()
                // Each progress update replaces the Downloading object rather than mutating the
                // old one.
                moduleStates[module] = ModuleState.Downloading(downloaded, total)
                statusListeners.forEach { it.onStatusChanged(moduleStates) }
            }

            else -> {

            }
        }
    }

    fun startInstall(
        moduleName: String,
        errorCallback: (Int, Boolean) -> Unit
    ) {
        LogUtils.d("SplitInstallSessionStatus", "DynamicManager.kt--startInstall: ")
        // Kept in the object so that installs started later from the queue report errors to the
        // most recent caller's callback.
        this.errorCallback = errorCallback
        val request: SplitInstallRequest =
            SplitInstallRequest.newBuilder().addModule(moduleName).build()
        // Failures arrive through this task listener; progress and completion arrive through
        // handleSplitState instead.
        mSplitManager.startInstall(request)
            .addOnFailureListener {
                handleInstallError(errorCallback, moduleName, it)
            }
    }

    private fun handleInstallError(
        callback: (Int, Boolean) -> Unit,
        moduleName: String,
        exception: java.lang.Exception
    ) {
        if (exception is SplitInstallException) {

            // Each known code maps to a StringRes message, and true marks a request that is not
            // retried; other codes and non-SplitInstallException failures invoke no callback.
            when (exception.errorCode) {
                -100 -> callback(StringRes.INTERNAL_ERROR, true)
                -15 -> callback(StringRes.APP_NOT_OWNED, true)
                -14 -> callback(StringRes.PLAY_STORE_NOT_FOUND, true)
                -13, -12, -11 -> callback(StringRes.SPLITCOMPAT_ERROR, true)
                -10 -> callback(StringRes.INSUFFICIENT_STORAGE, true)
                -9, -6, -4, -3, -2 -> callback(StringRes.REQUEST_FAILED, true)
                -8 -> callback(StringRes.INCOMPATIBLE_SESSION, true)
                -7 -> callback(StringRes.ACCESS_DENIED, true)
                -5 -> callback(StringRes.API_NOT_AVAILABLE, true)
                -1 -> {
                    LogUtils.d("SplitInstallSessionStatus", "DynamicManager.kt--ACTIVE_SESSIONS_LIMIT_EXCEEDED: ")
                    // False tells the caller the request will be retried, and the contains check
                    // keeps one queue entry per module.
                    callback(StringRes.SESSIONS_LIMIT_EXCEEDED, false)
                    // queued and installed once the running session finishes
                    if (!pendingModules.contains(moduleName)) {
                        LogUtils.d("SplitInstallSessionStatus", "DynamicManager.kt--contains: ")
                        pendingModules.add(moduleName)
                    }

                }

            }

        }
    }

    fun isModuleAvailable(name: String): Boolean {
        return getModuleState(name) is ModuleState.Installed
    }

    fun isModulePending(moduleName: String): Boolean {
        // True only while the module waits in the queue, not while it downloads.
        return pendingModules.isNotEmpty() && pendingModules.contains(moduleName)
    }

    lateinit var errorCallback: (Int, Boolean) -> Unit

    var mediacvPackage = "com.fenvaro.mediacv"
    var mediacvImplClass = "$mediacvPackage.MediacvImpl"
    @JvmField
    var documentCorrectActivity = "com.fenvaro.camera3.activity.DocumentCorrectActivity"
    var rgbaByteArrayKey = "key_rgba_byte_array"
    var rgbaByteWidthKey = "key_rgba_byte_width"
    var rgbaByteHeightKey = "key_rgba_byte_height"
    var savePathKey = "key_save_path"
    var locationKey = "key_location"

    var portraitPackage = "com.fenvaro.portrait"
    var portraitImplClass = "$portraitPackage.PortraitImpl"

}
