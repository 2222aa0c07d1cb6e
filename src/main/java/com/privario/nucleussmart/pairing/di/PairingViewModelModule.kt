/*
 * Registers each pairing ViewModel in a Dagger multibound map through @IntoMap and @ViewModelKey,
 * keyed by its interface class, and returns the concrete Default implementation typed as a plain
 * ViewModel. ViewModelProviderFactoryModule is included, so whatever it binds joins the same graph
 * as these map entries. Because the module is an object, its provider methods need no module
 * instance.
 */
package com.privario.nucleussmart.pairing.di

import androidx.lifecycle.ViewModel
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.nucleussmart.pairing.viewmodel.DefaultPairingConnectedViewModel
import com.privario.nucleussmart.pairing.viewmodel.DefaultPairingConnectionViewModel
import com.privario.nucleussmart.pairing.viewmodel.DefaultPairingPreparationViewModel
import com.privario.nucleussmart.pairing.viewmodel.DefaultSoundProcessorPairingGuideViewModel
import com.privario.nucleussmart.pairing.viewmodel.DefaultSoundProcessorPairingSelectionViewModel
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectionViewModel
import com.privario.nucleussmart.pairing.viewmodel.PairingPreparationViewModel
import com.privario.nucleussmart.pairing.viewmodel.SoundProcessorPairingGuideViewModel
import com.privario.nucleussmart.pairing.viewmodel.SoundProcessorPairingSelectionViewModel
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import com.privario.sabretooth.model.ApplicationConfiguration
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/**
 * PairingViewModelModule contains all ViewModel specific bindings
 */
@Module(
    includes = [
        ViewModelProviderFactoryModule::class
    ]
)
object PairingViewModelModule {

    /**
     * The entry is stored under PairingConnectionViewModel::class while its value is typed only as
     * ViewModel, and a second binding with the same key in this map would fail when Dagger
     * compiles the graph.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PairingConnectionViewModel::class)
    fun providePairingConnectionViewModel(
        dataCleanerAdapter: DataCleanerAdapter,
        spapiConnector: BaseSpapiService.Connector<BaseSpapiService>,
        analyticsLogger: PairingAnalyticsLogger
    ): ViewModel =
        DefaultPairingConnectionViewModel(dataCleanerAdapter, spapiConnector, analyticsLogger)

    @Provides
    @IntoMap
    @ViewModelKey(PairingPreparationViewModel::class)
    fun providePairingPreparationViewModel(
        permissionsStateManager: PermissionsStateManager,
        dataCleanerAdapter: DataCleanerAdapter,
        analyticsLogger: PairingAnalyticsLogger
    ): ViewModel =
        DefaultPairingPreparationViewModel(permissionsStateManager, dataCleanerAdapter, analyticsLogger)

    /**
     * The map key PairingConnectedViewModel decides which request this entry answers, not the
     * method name. It builds DefaultPairingConnectedViewModel from the connector, data cleaner,
     * feature availability port and logger, in that constructor order.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PairingConnectedViewModel::class)
    fun provideScanViewModel(
        spapiConnector: BaseSpapiService.Connector<BaseSpapiService>,
        dataCleanerAdapter: DataCleanerAdapter,
        featureAvailabilityStatePort: FeatureAvailabilityStatePort,
        analyticsLogger: PairingAnalyticsLogger
    ): ViewModel =
        DefaultPairingConnectedViewModel(
            spapiConnector,
            dataCleanerAdapter,
            featureAvailabilityStatePort,
            analyticsLogger
        )

    /**
     * Needs only the analytics logger, which makes it the one ViewModel here with no connection,
     * permission or configuration input.
     */
    @Provides
    @IntoMap
    @ViewModelKey(SoundProcessorPairingGuideViewModel::class)
    fun provideSoundProcessorPairingGuideViewModel(
        analyticsLogger: PairingAnalyticsLogger
    ): ViewModel =
        DefaultSoundProcessorPairingGuideViewModel(analyticsLogger)

    /**
     * Takes ApplicationConfiguration, which also feeds the permissions state manager in
     * PairingModule.
     */
    @Provides
    @IntoMap
    @ViewModelKey(SoundProcessorPairingSelectionViewModel::class)
    fun provideSoundProcessorPairingSelectionViewModel(
        applicationConfiguration: ApplicationConfiguration,
        analyticsLogger: PairingAnalyticsLogger
    ): ViewModel =
        DefaultSoundProcessorPairingSelectionViewModel(applicationConfiguration, analyticsLogger)

}
