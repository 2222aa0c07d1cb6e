package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A helper class for handling the [viewModels] function cleaner
 * @param extrasProducer A creator of [CreationExtras] to produce our initial CreationExtras
 * @param ownerDelegate The owning class of the ViewModel
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * A non-null result from extrasProducer takes priority. Next come the owner's default extras,
     * if the owner provides them, and otherwise CreationExtras.Empty. A producer that returns null
     * also falls through.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: if (ownerDelegate.value is HasDefaultViewModelProviderFactory)
            (ownerDelegate.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
