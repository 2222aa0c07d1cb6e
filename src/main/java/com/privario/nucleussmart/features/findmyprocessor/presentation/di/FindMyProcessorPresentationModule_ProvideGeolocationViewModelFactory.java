/*
 * Builds the geolocation ViewModel through the presentation module from nine injected
 * dependencies. Each dependency is held as a Provider. The public constructor or create stores the
 * providers, and get pulls one value from each and passes them to the static
 * provideGeolocationViewModel. That method calls the module and rejects a null result. No
 * ViewModel is cached here, so every get call produces whatever the module returns for the values
 * the providers give at that moment.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase;
import com.privario.nucleussmart.features.findmyprocessor.services.DefaultProcessorLocationsUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.service.base.location.LocationSettingsUtils;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory implements Factory<ViewModel> {
  // Each field is read only in get; a provider's own scoping decides whether repeated gets reuse
  // the same instance.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<DeviceLocationPort> deviceLocationPortProvider;

  private final Provider<DefaultProcessorLocationsUseCase> processorLocationsUseCaseProvider;

  private final Provider<LocationSettingsUtils> locationSettingsUtilsProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<FindMyProcessorAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider;

  // Stores the providers without calling them, so no dependency is built until get runs.
  public FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DeviceLocationPort> deviceLocationPortProvider,
      Provider<DefaultProcessorLocationsUseCase> processorLocationsUseCaseProvider,
      Provider<LocationSettingsUtils> locationSettingsUtilsProvider,
      Provider<SpapiManager> spapiManagerProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<FindMyProcessorAnalyticsLogger> analyticsLoggerProvider,
      Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.deviceLocationPortProvider = deviceLocationPortProvider;
    this.processorLocationsUseCaseProvider = processorLocationsUseCaseProvider;
    this.locationSettingsUtilsProvider = locationSettingsUtilsProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.observeLocationSettingsStateUseCaseProvider = observeLocationSettingsStateUseCaseProvider;
  }

  // Resolves the providers in constructor argument order on every call and returns the base
  // ViewModel type. For example, two calls produce two module invocations even when every provider
  // returns the same instance.
  @Override
  public ViewModel get() {
    return provideGeolocationViewModel(serviceConnectorProvider.get(), deviceLocationPortProvider.get(), processorLocationsUseCaseProvider.get(), locationSettingsUtilsProvider.get(), spapiManagerProvider.get(), settingsDaoProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get(), observeLocationSettingsStateUseCaseProvider.get());
  }

  // Same as the constructor; the argument order must match it exactly, since several parameters
  // would otherwise only be told apart by type.
  public static FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DeviceLocationPort> deviceLocationPortProvider,
      Provider<DefaultProcessorLocationsUseCase> processorLocationsUseCaseProvider,
      Provider<LocationSettingsUtils> locationSettingsUtilsProvider,
      Provider<SpapiManager> spapiManagerProvider, Provider<SettingsDao> settingsDaoProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<FindMyProcessorAnalyticsLogger> analyticsLoggerProvider,
      Provider<ObserveLocationSettingsStateUseCase> observeLocationSettingsStateUseCaseProvider) {
    return new FindMyProcessorPresentationModule_ProvideGeolocationViewModelFactory(serviceConnectorProvider, deviceLocationPortProvider, processorLocationsUseCaseProvider, locationSettingsUtilsProvider, spapiManagerProvider, settingsDaoProvider, dispatcherProvider, analyticsLoggerProvider, observeLocationSettingsStateUseCaseProvider);
  }

  // Usable without providers when the caller already holds the nine values.
  public static ViewModel provideGeolocationViewModel(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, DeviceLocationPort deviceLocationPort,
      DefaultProcessorLocationsUseCase processorLocationsUseCase,
      LocationSettingsUtils locationSettingsUtils, SpapiManager spapiManager,
      SettingsDao settingsDao, DispatcherProvider dispatcherProvider,
      FindMyProcessorAnalyticsLogger analyticsLogger,
      ObserveLocationSettingsStateUseCase observeLocationSettingsStateUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null;
    // otherwise its result is returned as is.
    return Preconditions.checkNotNullFromProvides(FindMyProcessorPresentationModule.provideGeolocationViewModel(serviceConnector, deviceLocationPort, processorLocationsUseCase, locationSettingsUtils, spapiManager, settingsDao, dispatcherProvider, analyticsLogger, observeLocationSettingsStateUseCase));
  }
}
