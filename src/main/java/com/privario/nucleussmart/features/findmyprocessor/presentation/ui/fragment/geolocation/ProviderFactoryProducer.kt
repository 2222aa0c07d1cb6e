package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import androidx.lifecycle.ViewModelProvider

import com.privario.sabretooth.ui.fragment.BaseFragment

/**
 * A producer class to handle generating this fragments ViewModelProvider.Factory
 */
class ProviderFactoryProducer(private val fragment: BaseFragment) : () -> ViewModelProvider.Factory {
    /**
     * Reads providerFactory on each call, so it is resolved only when a factory is requested.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.providerFactory
    }
}
