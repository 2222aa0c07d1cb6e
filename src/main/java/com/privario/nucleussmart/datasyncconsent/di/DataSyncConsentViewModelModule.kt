/*
 * Binds the consent view models into the graph: the factory interface resolves to its default
 * implementation, and the loading view model joins a ViewModel map keyed by class, next to the
 * included ViewModelProviderFactoryModule.
 */
package com.privario.nucleussmart.datasyncconsent.di

import androidx.lifecycle.ViewModel

import com.privario.nucleussmart.datasyncconsent.viewmodel.DataSyncConsentLoadingViewModel
import com.privario.nucleussmart.datasyncconsent.viewmodel.DataSyncConsentViewModel
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentLoadingViewModel
import com.privario.nucleussmart.datasyncconsent.viewmodel.DefaultDataSyncConsentViewModel
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Defines `Dagger 2` dependencies for [DataSyncConsentViewModel].
 */
@Module(includes = [ViewModelProviderFactoryModule::class])
interface DataSyncConsentViewModelModule {

    /**
     * Requests for DataSyncConsentViewModel.Factory receive
     * DefaultDataSyncConsentViewModel.Factory, since that view model is not registered in the map
     * below.
     */
    @Binds
    fun bindDataSyncConsentAssistedViewModelFactory(
        impl: DefaultDataSyncConsentViewModel.Factory
    ): DataSyncConsentViewModel.Factory

    /**
     * Registered under the DataSyncConsentLoadingViewModel class key and exposed only as
     * ViewModel, and Dagger rejects duplicate keys in this map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DataSyncConsentLoadingViewModel::class)
    fun provideDataSyncConsentLoadingViewModel(
            impl: DefaultDataSyncConsentLoadingViewModel
    ): ViewModel
}
