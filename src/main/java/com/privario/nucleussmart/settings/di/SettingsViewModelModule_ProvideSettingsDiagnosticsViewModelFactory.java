/*
 * Supplies the diagnostics settings ViewModel to Dagger, typed as ViewModel. It is built from five
 * dependencies: the app configuration, a diagnostics upload use case, a connector for
 * BaseSpapiService, the settings analytics logger and a dispatcher provider. The providers are
 * stored when the factory is built, and all five are read on each get(). Their values then pass in
 * order through the static provide method to
 * SettingsViewModelModule.provideSettingsDiagnosticsViewModel. A null from that module method is
 * turned into a NullPointerException.
 */
package com.privario.nucleussmart.settings.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.features.diagnostics.domain.usecase.UploadDiagnosticsUseCase;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory implements Factory<ViewModel> {
  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<UploadDiagnosticsUseCase> uploadDiagnosticsUseCaseProvider;

  // Yields a connector whose type parameter is BaseSpapiService itself, matching the exact
  // argument type the module method declares.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory(
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<UploadDiagnosticsUseCase> uploadDiagnosticsUseCaseProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.uploadDiagnosticsUseCaseProvider = uploadDiagnosticsUseCaseProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ViewModel get() {
    // All five providers are resolved before the module method runs, so an exception from any
    // provider means no ViewModel is built. A fresh set of values is requested on each call.
    return provideSettingsDiagnosticsViewModel(applicationConfigurationProvider.get(), uploadDiagnosticsUseCaseProvider.get(), serviceConnectorProvider.get(), analyticsLoggerProvider.get(), dispatcherProvider.get());
  }

  public static SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory create(
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<UploadDiagnosticsUseCase> uploadDiagnosticsUseCaseProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new SettingsViewModelModule_ProvideSettingsDiagnosticsViewModelFactory(applicationConfigurationProvider, uploadDiagnosticsUseCaseProvider, serviceConnectorProvider, analyticsLoggerProvider, dispatcherProvider);
  }

  // Lets a caller that holds concrete dependencies build the ViewModel directly, with the null
  // check still applied.
  public static ViewModel provideSettingsDiagnosticsViewModel(
      ApplicationConfiguration applicationConfiguration,
      UploadDiagnosticsUseCase uploadDiagnosticsUseCase,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, SettingsAnalyticsLogger analyticsLogger,
      DispatcherProvider dispatcherProvider) {
    // checkNotNullFromProvides returns its argument unchanged when it is not null.
    return Preconditions.checkNotNullFromProvides(SettingsViewModelModule.provideSettingsDiagnosticsViewModel(applicationConfiguration, uploadDiagnosticsUseCase, serviceConnector, analyticsLogger, dispatcherProvider));
  }
}
