/*
 * Builds SoundCheck.Presenter instances for Dagger from eight injected dependencies, covering
 * service connection, sound-check data, processor operations, filesystem access, OS settings
 * state, SPAPI access and analytics. The constructor only stores one provider per dependency, and
 * nothing is resolved until get pulls each value and hands them to newInstance. create and
 * newInstance are static counterparts, so a factory or a presenter can be built without an
 * existing factory instance.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen;

import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger;
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.sabretooth.manager.ProcessorOperationManager;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.sabretooth.util.io.FilesystemAccessDelegate;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SoundCheck_Presenter_Factory implements Factory<SoundCheck.Presenter> {
  /**
   * Held as a provider, so the service connector is obtained on each get rather than fixed when
   * the factory is built.
   */
  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<SoundCheckDao> soundCheckDaoProvider;

  private final Provider<ProcessorOperationManager> operationManagerProvider;

  private final Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider;

  private final Provider<OsSettingsStateObservable> osSettingsStateObservableProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<SpapiConnectorHelper> connectorHelperProvider;

  private final Provider<SoundCheckAnalyticsLogger> analyticsLoggerProvider;

  public SoundCheck_Presenter_Factory(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SoundCheckDao> soundCheckDaoProvider,
      Provider<ProcessorOperationManager> operationManagerProvider,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<SoundCheckAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.soundCheckDaoProvider = soundCheckDaoProvider;
    this.operationManagerProvider = operationManagerProvider;
    this.filesystemAccessDelegateProvider = filesystemAccessDelegateProvider;
    this.osSettingsStateObservableProvider = osSettingsStateObservableProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.connectorHelperProvider = connectorHelperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public SoundCheck.Presenter get() {
    // Providers are called left to right in constructor-parameter order, once each per get. Any
    // side effects of a provider therefore happen in that order, and a new presenter is made every
    // time.
    return newInstance(serviceConnectorProvider.get(), soundCheckDaoProvider.get(), operationManagerProvider.get(), filesystemAccessDelegateProvider.get(), osSettingsStateObservableProvider.get(), spapiManagerProvider.get(), connectorHelperProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Takes the same parameter order as the constructor. The compiler catches a swapped argument
   * here because all eight provider types differ.
   */
  public static SoundCheck_Presenter_Factory create(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SoundCheckDao> soundCheckDaoProvider,
      Provider<ProcessorOperationManager> operationManagerProvider,
      Provider<FilesystemAccessDelegate> filesystemAccessDelegateProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<SoundCheckAnalyticsLogger> analyticsLoggerProvider) {
    return new SoundCheck_Presenter_Factory(serviceConnectorProvider, soundCheckDaoProvider, operationManagerProvider, filesystemAccessDelegateProvider, osSettingsStateObservableProvider, spapiManagerProvider, connectorHelperProvider, analyticsLoggerProvider);
  }

  /**
   * Arguments are forwarded unchanged to the presenter constructor, so their order must match its
   * parameters, and get relies on that match.
   */
  public static SoundCheck.Presenter newInstance(Connector<BaseSpapiService> serviceConnector,
      SoundCheckDao soundCheckDao, ProcessorOperationManager operationManager,
      FilesystemAccessDelegate filesystemAccessDelegate,
      OsSettingsStateObservable osSettingsStateObservable, SpapiManager spapiManager,
      SpapiConnectorHelper connectorHelper, SoundCheckAnalyticsLogger analyticsLogger) {
    return new SoundCheck.Presenter(serviceConnector, soundCheckDao, operationManager, filesystemAccessDelegate, osSettingsStateObservable, spapiManager, connectorHelper, analyticsLogger);
  }
}
