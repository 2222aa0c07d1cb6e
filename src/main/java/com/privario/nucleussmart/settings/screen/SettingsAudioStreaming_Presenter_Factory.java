/*
 * Supplies SettingsAudioStreaming.Presenter objects from eight providers: the feature-availability
 * use case, application configuration, SpapiManager, the OS settings state observable, AppMode,
 * the BaseSpapiService connector, SpapiConnectorHelper and the analytics logger. Providers are
 * only stored at construction and read in get(). get() fetches one value from each and passes them
 * through newInstance to the Presenter constructor. Three lists must therefore keep the same
 * order: the provider calls in get(), the newInstance parameters and the constructor arguments.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * With no scope or qualifier recorded, nothing is cached here, and every get() call yields a fresh
 * Presenter.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsAudioStreaming_Presenter_Factory implements Factory<SettingsAudioStreaming.Presenter> {
  private final Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  /**
   * The observable itself is passed on as an object. This factory does not subscribe to it or read
   * its state.
   */
  private final Provider<OsSettingsStateObservable> osSettingsStateObservableProvider;

  private final Provider<AppMode> appModeProvider;

  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  /**
   * The helper and the service connector are resolved independently. The factory does not link
   * them or check that they refer to the same connection.
   */
  private final Provider<SpapiConnectorHelper> connectorHelperProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  public SettingsAudioStreaming_Presenter_Factory(
      Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<AppMode> appModeProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    this.isFeatureAvailableUseCaseProvider = isFeatureAvailableUseCaseProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.osSettingsStateObservableProvider = osSettingsStateObservableProvider;
    this.appModeProvider = appModeProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.connectorHelperProvider = connectorHelperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Arguments are evaluated left to right, so isFeatureAvailableUseCaseProvider is asked first and
   * analyticsLoggerProvider last. If, say, appModeProvider throws as the fifth, the four values
   * already obtained are discarded and no Presenter is built.
   */
  @Override
  public SettingsAudioStreaming.Presenter get() {
    return newInstance(isFeatureAvailableUseCaseProvider.get(), appConfigurationProvider.get(), spapiManagerProvider.get(), osSettingsStateObservableProvider.get(), appModeProvider.get(), serviceConnectorProvider.get(), connectorHelperProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static counterpart of the constructor. The eight providers must be given in the same order as
   * the fields.
   */
  public static SettingsAudioStreaming_Presenter_Factory create(
      Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<AppMode> appModeProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    return new SettingsAudioStreaming_Presenter_Factory(isFeatureAvailableUseCaseProvider, appConfigurationProvider, spapiManagerProvider, osSettingsStateObservableProvider, appModeProvider, serviceConnectorProvider, connectorHelperProvider, analyticsLoggerProvider);
  }

  /**
   * Builds a Presenter from already resolved values, with no provider involved. Values, null
   * included, go to the constructor unchanged.
   */
  public static SettingsAudioStreaming.Presenter newInstance(
      IsFeatureAvailableUseCase isFeatureAvailableUseCase, ApplicationConfiguration appConfiguration,
      SpapiManager spapiManager, OsSettingsStateObservable osSettingsStateObservable,
      AppMode appMode, Connector<BaseSpapiService> serviceConnector,
      SpapiConnectorHelper connectorHelper, SettingsAnalyticsLogger analyticsLogger) {
    return new SettingsAudioStreaming.Presenter(isFeatureAvailableUseCase, appConfiguration, spapiManager, osSettingsStateObservable, appMode, serviceConnector, connectorHelper, analyticsLogger);
  }
}
