/*
 * Registers the uplift loading view model in the map that the included factory module reads.
 */
package com.privario.nucleussmart.features.uplift.presentation.di

import androidx.lifecycle.ViewModel

import com.privario.nucleussmart.features.uplift.presentation.loading.DefaultUpliftLoadingViewModel
import com.privario.nucleussmart.features.uplift.presentation.loading.UpliftLoadingViewModel
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

// View models are created by framework, so can only be bound not injected.
@Module(includes = [ViewModelProviderFactoryModule::class])
interface UpliftViewModelModule {
    /**
     * The key is the abstract UpliftLoadingViewModel rather than the implementation, because the
     * fragment asks the factory for that type and must receive DefaultUpliftLoadingViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UpliftLoadingViewModel::class)
    fun bindsScanViewModel(impl: DefaultUpliftLoadingViewModel): ViewModel
}
