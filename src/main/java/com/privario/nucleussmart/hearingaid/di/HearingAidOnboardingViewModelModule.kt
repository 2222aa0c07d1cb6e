/*
 * Registers the four onboarding view models in Dagger's multibound ViewModel map. Each entry is
 * keyed by its interface class through @ViewModelKey, while the value is the Default
 * implementation built here, so a lookup by ScanViewModel::class yields a DefaultScanViewModel.
 * The providers are unscoped, so each call builds a fresh instance. All four take the same
 * HearingAidOnboardingNavigation and OnBoardingContext from HearingAidOnboardingModule, so the
 * screens work with one navigation and one context.
 */
package com.privario.nucleussmart.hearingaid.di

import androidx.lifecycle.ViewModel

import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.model.ErrorState
import com.privario.nucleussmart.hearingaid.OnBoardingContext
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation
import com.privario.nucleussmart.hearingaid.viewmodel.ConnectViewModel
import com.privario.nucleussmart.hearingaid.viewmodel.DefaultConnectViewModel
import com.privario.nucleussmart.hearingaid.viewmodel.DefaultHearingAidOnboardingViewModel
import com.privario.nucleussmart.hearingaid.viewmodel.DefaultPairingGuideViewModel
import com.privario.nucleussmart.hearingaid.viewmodel.DefaultScanViewModel
import com.privario.nucleussmart.hearingaid.viewmodel.HearingAidOnboardingViewModel
import com.privario.nucleussmart.hearingaid.viewmodel.PairingGuideViewModel
import com.privario.nucleussmart.hearingaid.viewmodel.ScanViewModel
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.di.ViewModelKey
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.util.DispatcherProvider

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import io.reactivex.Observable

/**
 * Provides HA Onboarding user journey ViewModels.
 */
@Module(includes = [ViewModelProviderFactoryModule::class])
object HearingAidOnboardingViewModelModule {

    /**
     * A lookup must use the ConnectViewModel interface as its key, because
     * DefaultConnectViewModel::class is not a key in this module's entries.
     */
    @ViewModelKey(ConnectViewModel::class)
    @Provides
    @IntoMap
    fun provideConnectViewModel(
        haManager: HaManager,
        navigation: HearingAidOnboardingNavigation,
        onBoardingContext: OnBoardingContext,
        dispatcherProvider: DispatcherProvider,
        analyticsLogger: HearingAidAnalyticsLogger
    ): ViewModel {
        // The declared return type is ViewModel so the entry fits the map's value type.
        return DefaultConnectViewModel(
            haManager = haManager,
            navigation = navigation,
            onBoardingContext = onBoardingContext,
            dispatcherProvider = dispatcherProvider,
            analyticsLogger = analyticsLogger
        )
    }

    /**
     * This is the only provider here that needs the service connector and the ErrorState
     * observable, and the only one without the analytics logger. Both extra inputs must be bound
     * elsewhere in the graph, or Dagger fails at compile time.
     */
    @ViewModelKey(HearingAidOnboardingViewModel::class)
    @Provides
    @IntoMap
    fun provideHearingAidOnboardingViewModel(
        spapiConnector: BaseSpapiService.Connector<BaseSpapiService>,
        haManager: HaManager,
        navigation: HearingAidOnboardingNavigation,
        onBoardingContext: OnBoardingContext,
        dispatcherProvider: DispatcherProvider,
        errorStateObservable: Observable<ErrorState>
    ): ViewModel {
        // Named arguments keep the mapping correct even though their order differs from the
        // parameter list, and spapiConnector is passed as serviceConnector.
        return DefaultHearingAidOnboardingViewModel(
            dispatcherProvider = dispatcherProvider,
            serviceConnector = spapiConnector,
            haManager = haManager,
            navigation = navigation,
            onBoardingContext = onBoardingContext,
            errorStateObservable = errorStateObservable
        )
    }

    /**
     * Unlike the other three view models, the pairing guide gets no HaManager, only navigation,
     * context, configuration, dispatcher and logger.
     */
    @ViewModelKey(PairingGuideViewModel::class)
    @Provides
    @IntoMap
    fun providePairingGuideViewModel(
        navigation: HearingAidOnboardingNavigation,
        onBoardingContext: OnBoardingContext,
        applicationConfiguration: ApplicationConfiguration,
        dispatcherProvider: DispatcherProvider,
        analyticsLogger: HearingAidAnalyticsLogger
    ): ViewModel {
        // The injected applicationConfiguration is passed under the constructor name
        // appConfiguration.
        return DefaultPairingGuideViewModel(
            navigation = navigation,
            onBoardingContext = onBoardingContext,
            appConfiguration = applicationConfiguration,
            dispatcherProvider = dispatcherProvider,
            analyticsLogger = analyticsLogger
        )
    }

    /**
     * Scan is the only provider that needs both ApplicationConfiguration and HaManager, alongside
     * the shared navigation, context, dispatcher and logger.
     */
    @ViewModelKey(ScanViewModel::class)
    @Provides
    @IntoMap
    fun provideScanViewModel(
        appConfiguration: ApplicationConfiguration,
        haManager: HaManager,
        navigation: HearingAidOnboardingNavigation,
        onBoardingContext: OnBoardingContext,
        dispatcherProvider: DispatcherProvider,
        analyticsLogger: HearingAidAnalyticsLogger
    ): ViewModel {
        return DefaultScanViewModel(
            appConfiguration = appConfiguration,
            haManager = haManager,
            navigation = navigation,
            onBoardingContext = onBoardingContext,
            dispatcherProvider = dispatcherProvider,
            analyticsLogger = analyticsLogger
        )
    }
}
