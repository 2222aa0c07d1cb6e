package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A helper class for [viewModels] function
 * @param ownerDelegate The owning [ViewModelStoreOwner]
 */
class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * The first read of value initializes the lazy owner. Later calls reuse that owner's store.
     */
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
