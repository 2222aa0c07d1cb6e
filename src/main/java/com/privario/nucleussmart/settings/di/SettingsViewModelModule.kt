/*
 * Contributes three view model providers to a Dagger map multibinding, each keyed through
 * ViewModelKey by its view-model interface and returning the matching Default implementation.
 * Because the module includes ViewModelProviderFactoryModule, installing it into a component also
 * installs that module's bindings.
 */
package com.privario.nucleussmart.settings.di

import androidx.lifecycle.ViewModel

import com.privario.atlas.Atlas
import com.privario.cds.requestAccountDeletion
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.nucleussmart.settings.util.AttributionsRepository
import com.privario.nucleussmart.settings.viewmodel.DefaultSettingsAccountDeletionViewModel
import com.privario.nucleussmart.settings.viewmodel.DefaultSettingsAttributionsViewModel
import com.privario.nucleussmart.settings.viewmodel.DefaultSettingsDiagnosticsViewModel
import com.privario.nucleussmart.settings.viewmodel.SettingsAccountDeletionViewModel
import com.privario.nucleussmart.settings.viewmodel.SettingsAttributionsViewModel
import com.privario.nucleussmart.settings.viewmodel.SettingsDiagnosticsViewModel
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.util.DispatcherProvider

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelProviderFactoryModule::class])
object SettingsViewModelModule {

    /**
     * The return type is ViewModel rather than the concrete class so the binding fits the map's
     * value type, while the key records the interface. Lookups must therefore use
     * SettingsAccountDeletionViewModel::class, not the Default class.
     */
    @Provides
    @JvmStatic
    @IntoMap
    @ViewModelKey(SettingsAccountDeletionViewModel::class)
    fun provideSettingsAccountDeletionViewModel(
        analyticsLogger: SettingsAnalyticsLogger,
        settingsDao: SettingsDao,
        atlas: Atlas,
        dataCleanerAdapter: DataCleanerAdapter,
        dispatcherProvider: DispatcherProvider,
    ): ViewModel {
        // Atlas is not passed to the view model itself; only a lambda that calls
        // requestAccountDeletion on it is. The request therefore runs each time the view model
        // invokes the lambda, not when the view model is built.
        return DefaultSettingsAccountDeletionViewModel(
            analyticsLogger = analyticsLogger,
            settingsDao = settingsDao,
            dataCleanerAdapter = dataCleanerAdapter,
            dispatcherProvider = dispatcherProvider,
            accountDeletionRequest = {
                atlas.requestAccountDeletion()
            }
        )
    }

    @Provides
    @JvmStatic
    @IntoMap
    @ViewModelKey(SettingsAttributionsViewModel::class)
    fun provideSettingsAttributionsViewModel(
        attributionsRepository: AttributionsRepository,
        analyticsLogger: SettingsAnalyticsLogger,
    ): ViewModel {
        // With no scope annotation, Dagger runs this provider on every request, so each request
        // yields a new view model instance.
        return DefaultSettingsAttributionsViewModel(
            attributionsRepository = attributionsRepository,
            analyticsLogger = analyticsLogger,
        )
    }

    @Provides
    @JvmStatic
    @IntoMap
    @ViewModelKey(SettingsDiagnosticsViewModel::class)
    fun provideSettingsDiagnosticsViewModel(
        applicationConfiguration: ApplicationConfiguration,
        uploadDiagnosticsUseCase: UploadDiagnosticsUseCase,
        serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        analyticsLogger: SettingsAnalyticsLogger,
        dispatcherProvider: DispatcherProvider,
    ): ViewModel {
        // The connector parameter is typed with BaseSpapiService as its argument, so the graph
        // must bind exactly BaseSpapiService.Connector<BaseSpapiService>, because Dagger matches
        // generic types exactly.
        return DefaultSettingsDiagnosticsViewModel(
            appConfiguration = applicationConfiguration,
            uploadDiagnosticsUseCase = uploadDiagnosticsUseCase,
            serviceConnector = serviceConnector,
            analyticsLogger = analyticsLogger,
            dispatcherProvider = dispatcherProvider,
        )
    }

}
