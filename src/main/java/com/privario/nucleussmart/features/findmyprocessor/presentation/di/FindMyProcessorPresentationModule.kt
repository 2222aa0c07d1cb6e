/*
 * Registers the geolocation view model in Dagger's view-model map so that a factory from the
 * included provider-factory module can build it by class key. The provider builds a
 * DefaultGeolocationViewModel from ports, use cases, the service connector and the dispatcher
 * provider. These come from the component's modules and dependencies. It returns the instance
 * typed as ViewModel so that it fits the map's value type.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.di

import androidx.lifecycle.ViewModel
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.DefaultGeolocationViewModel
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.GeolocationViewModel
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import com.privario.sabretooth.service.base.location.LocationSettingsUtils
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.spapi.SpapiManager
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import kotlin.jvm.JvmStatic

/**
 * Module for providing instances of features/findmyprocessor presentation dependencies.
 */
@Module(includes = [ViewModelProviderFactoryModule::class])
internal object FindMyProcessorPresentationModule {

    @Provides
    @IntoMap
    @ViewModelKey(GeolocationViewModel::class)
    @JvmStatic
    fun provideGeolocationViewModel(
        serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        deviceLocationPort: DeviceLocationPort,
        processorLocationsUseCase: DefaultProcessorLocationsUseCase,
        locationSettingsUtils: LocationSettingsUtils,
        spapiManager: SpapiManager,
        settingsDao: SettingsDao,
        dispatcherProvider: DispatcherProvider,
        analyticsLogger: FindMyProcessorAnalyticsLogger,
        observeLocationSettingsStateUseCase: ObserveLocationSettingsStateUseCase,
    ): ViewModel = DefaultGeolocationViewModel(
        serviceConnector = serviceConnector,
        deviceLocationPort = deviceLocationPort,
        processorLocationsUseCase = processorLocationsUseCase,
        locationSettingsUtils = locationSettingsUtils,
        spapiManager = spapiManager,
        dispatcherProvider = dispatcherProvider,
        analyticsLogger = analyticsLogger,
        observeDeviceLocationSettingsState = observeLocationSettingsStateUseCase
    )

}
