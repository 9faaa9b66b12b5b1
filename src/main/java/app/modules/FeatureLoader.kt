package app.modules

import android.content.Context

/** The photoeditor module's entry point, loaded by class name by [DynamicFeatureManager]. */
interface FeatureLoader {
    fun onFeatureLoaded(context: Context)
}
