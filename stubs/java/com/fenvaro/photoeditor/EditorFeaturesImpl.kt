// Stand-in for the on-demand "photoeditor" module's feature entry, which the app loads by class
// name. The editor itself is not here: loading it does nothing.
package com.fenvaro.photoeditor

import android.content.Context
import app.modules.FeatureLoader

class EditorFeaturesImpl : FeatureLoader {
    override fun onFeatureLoaded(context: Context) {}
}
