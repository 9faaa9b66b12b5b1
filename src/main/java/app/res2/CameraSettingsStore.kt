package app.res2

import android.content.Context
import app.camera.prefs.PrefSync
import app.camera.prefs2.CameraProtoDataStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The camera settings as the Java screens use them: values are got and put by their legacy keys,
 * kept in the Camera proto through PrefSync, and each key that changes is told to the registered
 * listener on the main thread.
 */
class CameraSettingsStore private constructor(private val context: Context) : PrefSync.Listener {

    /** PrefSync's listener under the name the camera screen implements. */
    interface OnDataStoreChangeListener : PrefSync.Listener

    private val store = CameraProtoDataStore(context)
    private val prefSync = PrefSync(this, store)
    private var observer: Job? = null
    private var listener: OnDataStoreChangeListener? = null

    /** Starts watching the store once; its first snapshot reports each key already set. */
    fun load() {
        if (observer == null) {
            observer = MainScope().launch { prefSync.observeDataStore() }
        }
    }

    /** An unknown key, or one holding no value yet, gives def. */
    fun getString(key: String, def: String?): String? {
        val value = runBlocking { prefSync.readStringPref(key) }
        return if (value.isNullOrEmpty()) def else value
    }

    /** A key that is not a setting gives def. */
    fun getBoolean(key: String, def: Boolean): Boolean =
        if (key in store.keys) runBlocking { prefSync.readBooleanPref(key) } else def

    fun putString(key: String, value: String) = runBlocking { prefSync.saveStringPref(key, value) }

    fun putBoolean(key: String, value: Boolean) = runBlocking { prefSync.saveBooleanPref(key, value) }

    /** One listener at a time: the last one registered hears the changes. */
    fun registerListener(listener: OnDataStoreChangeListener?) {
        this.listener = listener
    }

    /** The camera screen's name for [registerListener]; null stops the changes reaching it. */
    fun setCallback(listener: OnDataStoreChangeListener?) = registerListener(listener)

    override fun onDataStoreChange(key: String) {
        listener?.onDataStoreChange(key)
    }

    companion object {
        /** One for the application, so one per process. */
        private var instance: CameraSettingsStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CameraSettingsStore =
            instance?.takeIf { it.context === context.applicationContext }
                ?: CameraSettingsStore(context.applicationContext).also { instance = it }
    }
}
