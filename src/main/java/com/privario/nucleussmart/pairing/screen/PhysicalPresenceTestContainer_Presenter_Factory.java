/*
 * Creates PhysicalPresenceTestContainer.Presenter objects from two providers: a stream of
 * ErrorState values and a SpapiManager. The constructor or create stores the providers, and they
 * are read only in get. Each get fetches one value from each provider and hands both to
 * newInstance to build a new presenter.
 */
package com.privario.nucleussmart.pairing.screen;

import com.privario.nucleussmart.core.model.ErrorState;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Convenience factory for easy construction of {@link Provider} instances to be used with
 * {@link PhysicalPresenceTestContainer.Presenter}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhysicalPresenceTestContainer_Presenter_Factory implements Factory<PhysicalPresenceTestContainer.Presenter> {
  // Supplies the Observable itself rather than a single ErrorState, so the presenter receives the
  // whole RxJava stream; this factory never subscribes to it.
  private final Provider<Observable<ErrorState>> errorStateObservableProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  public PhysicalPresenceTestContainer_Presenter_Factory(
      Provider<Observable<ErrorState>> errorStateObservableProvider,
      Provider<SpapiManager> spapiManagerProvider) {
    this.errorStateObservableProvider = errorStateObservableProvider;
    this.spapiManagerProvider = spapiManagerProvider;
  }

  @Override
  public PhysicalPresenceTestContainer.Presenter get() {
    // The error stream is fetched before the SpapiManager, matching the presenter constructor's
    // parameter order.
    return newInstance(errorStateObservableProvider.get(), spapiManagerProvider.get());
  }

  public static PhysicalPresenceTestContainer_Presenter_Factory create(
      Provider<Observable<ErrorState>> errorStateObservableProvider,
      Provider<SpapiManager> spapiManagerProvider) {
    return new PhysicalPresenceTestContainer_Presenter_Factory(errorStateObservableProvider, spapiManagerProvider);
  }

  public static PhysicalPresenceTestContainer.Presenter newInstance(
      Observable<ErrorState> errorStateObservable, SpapiManager spapiManager) {
    return new PhysicalPresenceTestContainer.Presenter(errorStateObservable, spapiManager);
  }
}
