/*
 * Creates each requested ViewModel by looking up its exact class in an injected map of providers
 * and returning what that provider builds.
 */
package com.privario.sabretooth.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * ViewModel provider for a given map of provider types.
 */
class ViewModelProviderFactory(private val providerMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<@JvmSuppressWildcards ViewModel>>) :
    ViewModelProvider.Factory {

    /**
     * getValue throws NoSuchElementException when the requested class has no entry.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = providerMap.getValue(modelClass)

        @Suppress("UNCHECKED_CAST")
        return provider.get() as T
    }
}
