/*
 * Lifecycle observer that, when its owner is destroyed, calls remove(null) on what
 * SelectionRegistry.itemProviders(null) returns.
 */
package com.fenvaro.photos.gallery.base.ui.selector

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import selection.SelectionRegistry

class MultiItemsSelectorSetItemProvider: DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        SelectionRegistry.itemProviders(null).remove(null)
    }

}
