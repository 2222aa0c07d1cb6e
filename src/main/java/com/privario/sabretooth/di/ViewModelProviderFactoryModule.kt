/*
 * Turns a Dagger-bound map from ViewModel class to Provider into the app's
 * ViewModelProvider.Factory.
 */
package com.privario.sabretooth.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privario.sabretooth.viewmodel.ViewModelProviderFactory

import dagger.Module
import dagger.Provides

import javax.inject.Provider

/**
 * Dagger Module that provides a ViewModelProvider.Factory implementation.
 */
@Module
class ViewModelProviderFactoryModule {

    @Provides
    fun provideViewModelProviderFactory(
        providerMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
    ): ViewModelProvider.Factory {
        return ViewModelProviderFactory(providerMap)
    }

}
