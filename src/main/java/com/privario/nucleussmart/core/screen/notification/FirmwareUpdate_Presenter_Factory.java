/*
 * Creates FirmwareUpdate.Presenter objects for Dagger from four providers: an application-state
 * observable, a notification-state DAO, an analytics logger and a service connector. On every
 * get(), each provider is asked for a value in that fixed order, and the values are handed to
 * newInstance, which calls the presenter's constructor. The create method builds the factory from
 * the same four providers, and newInstance can also be called directly with resolved values.
 */
package com.privario.nucleussmart.core.screen.notification;

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.WfuNotificationStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * This class keeps no state besides the four final provider references, and get() never reuses a
 * presenter it built earlier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirmwareUpdate_Presenter_Factory implements Factory<FirmwareUpdate.Presenter> {
  // Provides an RxJava Observable rather than a plain value, so the presenter receives the stream
  // object itself; whether the stream is shared across presenters depends on the provider.
  private final Provider<Observable<ApplicationState>> applicationStateObservableProvider;

  private final Provider<WfuNotificationStateDao> notificationDaoProvider;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider;

  public FirmwareUpdate_Presenter_Factory(
      Provider<Observable<ApplicationState>> applicationStateObservableProvider,
      Provider<WfuNotificationStateDao> notificationDaoProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider) {
    this.applicationStateObservableProvider = applicationStateObservableProvider;
    this.notificationDaoProvider = notificationDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  // Calls the providers in order (observable, DAO, logger, connector) and forwards the results; an
  // exception thrown by any provider stops construction before the presenter is created.
  @Override
  public FirmwareUpdate.Presenter get() {
    return newInstance(applicationStateObservableProvider.get(), notificationDaoProvider.get(), analyticsLoggerProvider.get(), serviceConnectorProvider.get());
  }

  public static FirmwareUpdate_Presenter_Factory create(
      Provider<Observable<ApplicationState>> applicationStateObservableProvider,
      Provider<WfuNotificationStateDao> notificationDaoProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider,
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider) {
    return new FirmwareUpdate_Presenter_Factory(applicationStateObservableProvider, notificationDaoProvider, analyticsLoggerProvider, serviceConnectorProvider);
  }

  // The argument order here differs from the order used in FirmwareReleaseNotes, so the parameter
  // list must be checked against this presenter's own constructor when it changes.
  public static FirmwareUpdate.Presenter newInstance(
      Observable<ApplicationState> applicationStateObservable,
      WfuNotificationStateDao notificationDao, NucleusSmartAnalyticsLogger analyticsLogger,
      BaseSpapiService.Connector<WfuSpapiService> serviceConnector) {
    return new FirmwareUpdate.Presenter(applicationStateObservable, notificationDao, analyticsLogger, serviceConnector);
  }
}
