/*
 * Builds SettingsAbout.Presenter objects for dependency injection from six providers: the
 * application configuration, the BaseSpapiService connector, an Android Context, HaManager, the
 * settings analytics logger and LocalizedConfig. The constructor and create only store the
 * providers, and nothing is resolved until get() runs. Each get() takes one value from every
 * provider and hands them to newInstance, which calls the Presenter constructor in the same
 * positional order.
 */
package com.privario.nucleussmart.settings.screen;

import android.content.Context;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata mark the Presenter binding as unscoped and unqualified.
 * This factory keeps no instance, and each get() returns a new Presenter.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsAbout_Presenter_Factory implements Factory<SettingsAbout.Presenter> {
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  /**
   * The Context is requested like any other dependency. The graph's binding decides which Context
   * arrives, and this class does not choose it.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<LocalizedConfig> localizedConfigProvider;

  public SettingsAbout_Presenter_Factory(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Context> appContextProvider,
      Provider<HaManager> haManagerProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<LocalizedConfig> localizedConfigProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.appContextProvider = appContextProvider;
    this.haManagerProvider = haManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.localizedConfigProvider = localizedConfigProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in field order. If one
   * throws, for example haManagerProvider as the fourth, the three values already fetched are
   * dropped and no Presenter is made.
   */
  @Override
  public SettingsAbout.Presenter get() {
    return newInstance(appConfigurationProvider.get(), serviceConnectorProvider.get(), appContextProvider.get(), haManagerProvider.get(), analyticsLoggerProvider.get(), localizedConfigProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same six providers in the same order.
   */
  public static SettingsAbout_Presenter_Factory create(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Context> appContextProvider,
      Provider<HaManager> haManagerProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<LocalizedConfig> localizedConfigProvider) {
    return new SettingsAbout_Presenter_Factory(appConfigurationProvider, serviceConnectorProvider, appContextProvider, haManagerProvider, analyticsLoggerProvider, localizedConfigProvider);
  }

  /**
   * Builds a Presenter from ready values without any providers. Its parameter order must stay in
   * step with the Presenter constructor and with the argument list in get().
   */
  public static SettingsAbout.Presenter newInstance(ApplicationConfiguration appConfiguration,
      Connector<BaseSpapiService> serviceConnector, Context appContext, HaManager haManager,
      SettingsAnalyticsLogger analyticsLogger, LocalizedConfig localizedConfig) {
    return new SettingsAbout.Presenter(appConfiguration, serviceConnector, appContext, haManager, analyticsLogger, localizedConfig);
  }
}
