/*
 * Builds the hearing tracker home Presenter from a service connector, an account DAO, the
 * application configuration, the app mode and an analytics logger. Providers are stored at
 * construction and resolved only inside get(). get() passes the five values, in field order, to
 * newInstance() and so to the Presenter constructor, so every get() call yields a fresh Presenter.
 */
package com.privario.nucleussmart.hearingtracker.screen;

import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.util.AppMode;
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HearingTrackerHome_Presenter_Factory implements Factory<HearingTrackerHome.Presenter> {
  // The field order mirrors the parameter order of the constructor, create(), newInstance() and
  // the Presenter constructor. A new dependency must be added to all of them in the same position.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<AppMode> appModeProvider;

  private final Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider;

  public HearingTrackerHome_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<AppMode> appModeProvider,
      Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.appModeProvider = appModeProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public HearingTrackerHome.Presenter get() {
    // Values are fetched from the providers at the moment of this call, not when the factory was
    // built. A later call may therefore see different instances if a provider is unscoped.
    return newInstance(serviceConnectorProvider.get(), atlasAccountDaoProvider.get(), appConfigurationProvider.get(), appModeProvider.get(), analyticsLoggerProvider.get());
  }

  public static HearingTrackerHome_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<AppMode> appModeProvider,
      Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider) {
    return new HearingTrackerHome_Presenter_Factory(serviceConnectorProvider, atlasAccountDaoProvider, appConfigurationProvider, appModeProvider, analyticsLoggerProvider);
  }

  // Builds the Presenter directly from ready instances. No null checks are made on the five
  // arguments.
  public static HearingTrackerHome.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      AtlasAccountDao atlasAccountDao, ApplicationConfiguration appConfiguration, AppMode appMode,
      HearingTrackerAnalyticsLogger analyticsLogger) {
    return new HearingTrackerHome.Presenter(serviceConnector, atlasAccountDao, appConfiguration, appMode, analyticsLogger);
  }
}
