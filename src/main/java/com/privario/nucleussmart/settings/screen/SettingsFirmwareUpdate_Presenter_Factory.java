/*
 * Creates SettingsFirmwareUpdate.Presenter from SpapiManager, a connector typed to
 * WfuSpapiService, and the settings analytics logger. get() resolves the three providers in that
 * order and passes them to newInstance, which calls the Presenter constructor.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.spapi.SpapiManager;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsFirmwareUpdate_Presenter_Factory implements Factory<SettingsFirmwareUpdate.Presenter> {
  private final Provider<SpapiManager> spapiManagerProvider;

  /**
   * This connector is typed Connector<WfuSpapiService>, unlike the BaseSpapiService connectors in
   * the other presenter factories. Because Java generics are invariant, a
   * Connector<BaseSpapiService> provider cannot be passed here, and the graph needs a separate
   * binding for this type.
   */
  private final Provider<Connector<WfuSpapiService>> serviceConnectorProvider;

  private final Provider<SettingsAnalyticsLogger> settingsAnalyticsLoggerProvider;

  public SettingsFirmwareUpdate_Presenter_Factory(Provider<SpapiManager> spapiManagerProvider,
      Provider<Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<SettingsAnalyticsLogger> settingsAnalyticsLoggerProvider) {
    this.spapiManagerProvider = spapiManagerProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.settingsAnalyticsLoggerProvider = settingsAnalyticsLoggerProvider;
  }

  /**
   * No instance is reused, so each call returns a new Presenter built from freshly requested
   * values.
   */
  @Override
  public SettingsFirmwareUpdate.Presenter get() {
    return newInstance(spapiManagerProvider.get(), serviceConnectorProvider.get(), settingsAnalyticsLoggerProvider.get());
  }

  public static SettingsFirmwareUpdate_Presenter_Factory create(
      Provider<SpapiManager> spapiManagerProvider,
      Provider<Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<SettingsAnalyticsLogger> settingsAnalyticsLoggerProvider) {
    return new SettingsFirmwareUpdate_Presenter_Factory(spapiManagerProvider, serviceConnectorProvider, settingsAnalyticsLoggerProvider);
  }

  /**
   * Values reach the constructor in the given order, with no checks here.
   */
  public static SettingsFirmwareUpdate.Presenter newInstance(SpapiManager spapiManager,
      Connector<WfuSpapiService> serviceConnector,
      SettingsAnalyticsLogger settingsAnalyticsLogger) {
    return new SettingsFirmwareUpdate.Presenter(spapiManager, serviceConnector, settingsAnalyticsLogger);
  }
}
