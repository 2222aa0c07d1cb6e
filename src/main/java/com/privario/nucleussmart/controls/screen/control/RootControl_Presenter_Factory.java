/*
 * Supplies RootControl.Presenter objects to Dagger from ten providers. They cover the
 * BaseSpapiService connector, the settings and notification-state DAOs, the OS settings
 * observable, SpapiManager, HaManager, the analytics logger, the connector helper, the device
 * manager and the dispatcher provider. The constructor only stores the providers, and nothing is
 * resolved until get(). get() pulls one value from each provider and hands all ten to newInstance,
 * which calls the presenter constructor. create mirrors the constructor for callers that build the
 * factory statically.
 */
package com.privario.nucleussmart.controls.screen.control;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.sabretooth.data.NotificationStateDao;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RootControl_Presenter_Factory implements Factory<RootControl.Presenter> {
  /**
   * Each field keeps its provider for the factory's lifetime. The constructor does no null check,
   * so a null provider only shows up as a NullPointerException when get() first runs.
   */
  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<OsSettingsStateObservable> osSettingsStateObservableProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<HaManager> hearingAidManagerProvider;

  private final Provider<NotificationStateDao> notificationStateDaoProvider;

  private final Provider<ControlsAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<SpapiConnectorHelper> connectorHelperProvider;

  private final Provider<AbstractDeviceManager> deviceManagerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * The parameter order here, in create and in newInstance must match the presenter constructor.
   * All ten types differ, so a misordered argument fails to compile instead of silently passing
   * the wrong dependency.
   */
  public RootControl_Presenter_Factory(Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SpapiManager> spapiManagerProvider, Provider<HaManager> hearingAidManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<ControlsAnalyticsLogger> analyticsLoggerProvider,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<AbstractDeviceManager> deviceManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.osSettingsStateObservableProvider = osSettingsStateObservableProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.hearingAidManagerProvider = hearingAidManagerProvider;
    this.notificationStateDaoProvider = notificationStateDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.connectorHelperProvider = connectorHelperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RootControl.Presenter get() {
    // Java evaluates these ten get() calls left to right, so serviceConnectorProvider is resolved
    // first and dispatcherProvider last. If spapiManagerProvider, the fourth, throws, the call
    // stops before the remaining six providers are touched. A new presenter is built on every
    // call, and nothing is cached in this factory.
    return newInstance(serviceConnectorProvider.get(), settingsDaoProvider.get(), osSettingsStateObservableProvider.get(), spapiManagerProvider.get(), hearingAidManagerProvider.get(), notificationStateDaoProvider.get(), analyticsLoggerProvider.get(), connectorHelperProvider.get(), deviceManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor, adding no checks or caching of its own.
   */
  public static RootControl_Presenter_Factory create(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SpapiManager> spapiManagerProvider, Provider<HaManager> hearingAidManagerProvider,
      Provider<NotificationStateDao> notificationStateDaoProvider,
      Provider<ControlsAnalyticsLogger> analyticsLoggerProvider,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<AbstractDeviceManager> deviceManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new RootControl_Presenter_Factory(serviceConnectorProvider, settingsDaoProvider, osSettingsStateObservableProvider, spapiManagerProvider, hearingAidManagerProvider, notificationStateDaoProvider, analyticsLoggerProvider, connectorHelperProvider, deviceManagerProvider, dispatcherProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller holding the instances can build a
   * presenter without going through any provider.
   */
  public static RootControl.Presenter newInstance(
      Connector<BaseSpapiService> serviceConnector, SettingsDao settingsDao,
      OsSettingsStateObservable osSettingsStateObservable, SpapiManager spapiManager,
      HaManager hearingAidManager, NotificationStateDao notificationStateDao,
      ControlsAnalyticsLogger analyticsLogger, SpapiConnectorHelper connectorHelper,
      AbstractDeviceManager deviceManager, DispatcherProvider dispatcher) {
    return new RootControl.Presenter(serviceConnector, settingsDao, osSettingsStateObservable, spapiManager, hearingAidManager, notificationStateDao, analyticsLogger, connectorHelper, deviceManager, dispatcher);
  }
}
