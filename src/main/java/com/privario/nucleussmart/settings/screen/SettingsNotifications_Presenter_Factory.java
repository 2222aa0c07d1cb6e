/*
 * Creates SettingsNotifications.Presenter from the BaseSpapiService connector, a SettingsDao and
 * the analytics logger. The providers are stored at construction and resolved only in get(). get()
 * passes one value from each, in field order, to newInstance, which calls the Presenter
 * constructor.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsNotifications_Presenter_Factory implements Factory<SettingsNotifications.Presenter> {
  /**
   * The connector and the dao are resolved independently and handed over side by side. The factory
   * itself does nothing with either.
   */
  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  public SettingsNotifications_Presenter_Factory(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Arguments are evaluated left to right. If settingsDaoProvider throws, the connector already
   * obtained is discarded, the logger is never requested and no Presenter is made.
   */
  @Override
  public SettingsNotifications.Presenter get() {
    return newInstance(serviceConnectorProvider.get(), settingsDaoProvider.get(), analyticsLoggerProvider.get());
  }

  public static SettingsNotifications_Presenter_Factory create(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    return new SettingsNotifications_Presenter_Factory(serviceConnectorProvider, settingsDaoProvider, analyticsLoggerProvider);
  }

  /**
   * Builds a Presenter from ready values. The order here must stay in step with get() and the
   * Presenter constructor.
   */
  public static SettingsNotifications.Presenter newInstance(
      Connector<BaseSpapiService> serviceConnector, SettingsDao settingsDao,
      SettingsAnalyticsLogger analyticsLogger) {
    return new SettingsNotifications.Presenter(serviceConnector, settingsDao, analyticsLogger);
  }
}
