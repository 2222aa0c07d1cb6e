/*
 * Builds DefaultAlertsAnalyticsLogger objects for Dagger's injection graph. The factory holds two
 * providers. Each get() call pulls one value from each provider and hands both to newInstance,
 * which calls the logger's constructor, so every call yields a separate logger object.
 */
package com.privario.sabretooth.alarms.analytics;

import com.privario.sabretooth.model.ApplicationState;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DefaultAlertsAnalyticsLogger_Factory implements Factory<DefaultAlertsAnalyticsLogger> {
  private final Provider<AnalyticsAdapter> adapterProvider;

  /**
   * Supplies the observable of application state that the logger receives as its second
   * constructor argument.
   */
  private final Provider<Observable<ApplicationState>> applicationStateObserverProvider;

  public DefaultAlertsAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider,
      Provider<Observable<ApplicationState>> applicationStateObserverProvider) {
    this.adapterProvider = adapterProvider;
    this.applicationStateObserverProvider = applicationStateObserverProvider;
  }

  @Override
  public DefaultAlertsAnalyticsLogger get() {
    // Java evaluates arguments left to right, so the adapter provider is asked before the state
    // provider on each call, and neither value is null-checked here.
    return newInstance(adapterProvider.get(), applicationStateObserverProvider.get());
  }

  public static DefaultAlertsAnalyticsLogger_Factory create(
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<Observable<ApplicationState>> applicationStateObserverProvider) {
    return new DefaultAlertsAnalyticsLogger_Factory(adapterProvider, applicationStateObserverProvider);
  }

  /**
   * Lets callers build a logger from values they already hold, without wrapping them in providers;
   * get() also routes through it.
   */
  public static DefaultAlertsAnalyticsLogger newInstance(AnalyticsAdapter adapter,
      Observable<ApplicationState> applicationStateObserver) {
    return new DefaultAlertsAnalyticsLogger(adapter, applicationStateObserver);
  }
}
