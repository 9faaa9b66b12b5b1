/*
 * Lifecycle observer that, when its owner is destroyed, calls remove(null) on what
 * SelectionRegistry.observers(null) returns.
 */
package com.fenvaro.photos.gallery.base.ui.selector

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import selection.SelectionRegistry

class MultiItemsSelectorAddObserver: DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        SelectionRegistry.observers(null).remove(null)
    }
}
