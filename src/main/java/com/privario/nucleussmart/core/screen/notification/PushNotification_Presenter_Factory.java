/*
 * Creates PushNotification.Presenter objects for Dagger from nine providers. These cover the push
 * notification manager, the app configuration, the feature availability state and sync scheduler
 * ports, the connector, the logged-in user manager, the application-state observable, the
 * notification analytics logger and a dispatcher provider. Each get() call resolves all nine in
 * field order and forwards them to newInstance, which calls the presenter's nine-argument
 * constructor. The create method and the constructor store the providers without calling them.
 * newInstance builds a presenter directly from resolved values.
 */
package com.privario.nucleussmart.core.screen.notification;

import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort;
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.manager.notification.PushNotificationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.person.LoggedInUserManager;
import com.privario.wfu.connection.WfuSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Holds no state beyond the nine final provider references, so it can be shared by several
 * callers, each of which receives a new presenter per get() call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushNotification_Presenter_Factory implements Factory<PushNotification.Presenter> {
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider;

  private final Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider;

  // The field name differs from the type it provides, which is LoggedInUserManager; the value is
  // passed to newInstance's loggedInUserManager parameter.
  private final Provider<LoggedInUserManager> loggedInUserProvider;

  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  private final Provider<NotificationAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider;

  // The provided object is itself of type DispatcherProvider. Its get() result is what the
  // presenter receives as its dispatcher argument.
  private final Provider<DispatcherProvider> dispatcherProvider;

  public PushNotification_Presenter_Factory(
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<LoggedInUserManager> loggedInUserProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<NotificationAnalyticsLogger> analyticsLoggerProvider,
      Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.featureAvailabilityStatePortProvider = featureAvailabilityStatePortProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.loggedInUserProvider = loggedInUserProvider;
    this.applicationStateProvider = applicationStateProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.featureAvailabilitySyncSchedulerPortProvider = featureAvailabilitySyncSchedulerPortProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Calls each of the nine providers exactly once, in declaration order, then builds one new
  // presenter. If any provider throws, the providers after it are not called and no presenter is
  // returned.
  @Override
  public PushNotification.Presenter get() {
    return newInstance(pushNotificationManagerProvider.get(), applicationConfigurationProvider.get(), featureAvailabilityStatePortProvider.get(), serviceConnectorProvider.get(), loggedInUserProvider.get(), applicationStateProvider.get(), analyticsLoggerProvider.get(), featureAvailabilitySyncSchedulerPortProvider.get(), dispatcherProvider.get());
  }

  // The parameter order matches the constructor's. The providers are only stored here, so a
  // provider that fails will not fail until the first get() call.
  public static PushNotification_Presenter_Factory create(
      Provider<PushNotificationManager> pushNotificationManagerProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<LoggedInUserManager> loggedInUserProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<NotificationAnalyticsLogger> analyticsLoggerProvider,
      Provider<FeatureAvailabilitySyncSchedulerPort> featureAvailabilitySyncSchedulerPortProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new PushNotification_Presenter_Factory(pushNotificationManagerProvider, applicationConfigurationProvider, featureAvailabilityStatePortProvider, serviceConnectorProvider, loggedInUserProvider, applicationStateProvider, analyticsLoggerProvider, featureAvailabilitySyncSchedulerPortProvider, dispatcherProvider);
  }

  // All nine arguments are passed positionally. Several share the same port or logger naming
  // style, so any reordering must be checked against the presenter constructor.
  public static PushNotification.Presenter newInstance(
      PushNotificationManager pushNotificationManager,
      ApplicationConfiguration applicationConfiguration,
      FeatureAvailabilityStatePort featureAvailabilityStatePort,
      BaseSpapiService.Connector<WfuSpapiService> serviceConnector,
      LoggedInUserManager loggedInUserManager,
      Observable<ApplicationState> applicationStateObservable,
      NotificationAnalyticsLogger analyticsLogger,
      FeatureAvailabilitySyncSchedulerPort featureAvailabilitySyncSchedulerPort,
      DispatcherProvider dispatcher) {
    return new PushNotification.Presenter(pushNotificationManager, applicationConfiguration, featureAvailabilityStatePort, serviceConnector, loggedInUserManager, applicationStateObservable, analyticsLogger, featureAvailabilitySyncSchedulerPort, dispatcher);
  }
}
