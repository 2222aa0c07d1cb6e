/*
 * Produces Alert.Presenter objects for Dagger from a SettingsDao, an Observable of
 * ApplicationState, an analytics logger and a BaseSpapiService connector. The constructor and
 * create only keep the four providers. get() resolves them and passes the results to newInstance,
 * which calls the presenter constructor with the same four arguments in the same order.
 */
package com.privario.nucleussmart.controls.screen.notification;

import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.sabretooth.model.ApplicationState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Alert_Presenter_Factory implements Factory<Alert.Presenter> {
  private final Provider<SettingsDao> settingsDaoProvider;

  /**
   * Supplies the state stream itself, which the factory hands over without subscribing.
   */
  private final Provider<Observable<ApplicationState>> applicationStateObservableProvider;

  private final Provider<ControlsAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  public Alert_Presenter_Factory(Provider<SettingsDao> settingsDaoProvider,
      Provider<Observable<ApplicationState>> applicationStateObservableProvider,
      Provider<ControlsAnalyticsLogger> analyticsLoggerProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
    this.applicationStateObservableProvider = applicationStateObservableProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  @Override
  public Alert.Presenter get() {
    // The arguments are resolved left to right on every call. A failure in analyticsLoggerProvider
    // therefore leaves serviceConnectorProvider unasked. Every call yields a new presenter.
    return newInstance(settingsDaoProvider.get(), applicationStateObservableProvider.get(), analyticsLoggerProvider.get(), serviceConnectorProvider.get());
  }

  /**
   * Static counterpart of the constructor, with no extra checks.
   */
  public static Alert_Presenter_Factory create(Provider<SettingsDao> settingsDaoProvider,
      Provider<Observable<ApplicationState>> applicationStateObservableProvider,
      Provider<ControlsAnalyticsLogger> analyticsLoggerProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider) {
    return new Alert_Presenter_Factory(settingsDaoProvider, applicationStateObservableProvider, analyticsLoggerProvider, serviceConnectorProvider);
  }

  /**
   * Builds the presenter from instances the caller already holds, without touching any provider.
   */
  public static Alert.Presenter newInstance(SettingsDao settingsDao,
      Observable<ApplicationState> applicationStateObservable,
      ControlsAnalyticsLogger analyticsLogger, Connector<BaseSpapiService> serviceConnector) {
    return new Alert.Presenter(settingsDao, applicationStateObservable, analyticsLogger, serviceConnector);
  }
}
