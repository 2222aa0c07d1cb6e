package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import androidx.lifecycle.ViewModelStoreOwner

/**
 * A producer class to facilitate generating the ViewModelStoreOwner
 */
class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    /**
     * If the producer returns null or an object that is not a ViewModelStoreOwner, this cast
     * throws.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
