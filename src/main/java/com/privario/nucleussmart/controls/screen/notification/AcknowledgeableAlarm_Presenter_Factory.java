/*
 * Creates AcknowledgeableAlarm.Presenter objects for Dagger from a SettingsDao, an RxJava
 * Observable of ApplicationState and a BaseSpapiService connector. The constructor stores the
 * providers, and they are resolved only inside get(). get() forwards the three values to
 * newInstance and from there to the presenter constructor.
 */
package com.privario.nucleussmart.controls.screen.notification;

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
public final class AcknowledgeableAlarm_Presenter_Factory implements Factory<AcknowledgeableAlarm.Presenter> {
  private final Provider<SettingsDao> settingsDaoProvider;

  /**
   * This provider yields the Observable stream itself rather than a state value. get() passes the
   * stream on without subscribing to it or reading any state from it.
   */
  private final Provider<Observable<ApplicationState>> applicationStateObservableProvider;

  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  public AcknowledgeableAlarm_Presenter_Factory(Provider<SettingsDao> settingsDaoProvider,
      Provider<Observable<ApplicationState>> applicationStateObservableProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
    this.applicationStateObservableProvider = applicationStateObservableProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  @Override
  public AcknowledgeableAlarm.Presenter get() {
    // Each call resolves the three providers in order and constructs a new presenter, with no
    // instance kept here.
    return newInstance(settingsDaoProvider.get(), applicationStateObservableProvider.get(), serviceConnectorProvider.get());
  }

  public static AcknowledgeableAlarm_Presenter_Factory create(
      Provider<SettingsDao> settingsDaoProvider,
      Provider<Observable<ApplicationState>> applicationStateObservableProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider) {
    return new AcknowledgeableAlarm_Presenter_Factory(settingsDaoProvider, applicationStateObservableProvider, serviceConnectorProvider);
  }

  /**
   * Can be called directly with instances already in hand, which bypasses the providers.
   */
  public static AcknowledgeableAlarm.Presenter newInstance(SettingsDao settingsDao,
      Observable<ApplicationState> applicationStateObservable,
      Connector<BaseSpapiService> serviceConnector) {
    return new AcknowledgeableAlarm.Presenter(settingsDao, applicationStateObservable, serviceConnector);
  }
}
