/*
 * Supplies an RxJava Observable of ApplicationState by calling provideAppStateObservable() on the
 * held DemoAppModule and rejecting a null result. Each get() calls the module again, so whether
 * subscribers share one stream depends on what the module returns.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.model.ApplicationState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DemoAppModule_ProvideAppStateObservableFactory implements Factory<Observable<ApplicationState>> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideAppStateObservableFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public Observable<ApplicationState> get() {
    return provideAppStateObservable(module);
  }

  public static DemoAppModule_ProvideAppStateObservableFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideAppStateObservableFactory(module);
  }

  public static Observable<ApplicationState> provideAppStateObservable(DemoAppModule instance) {
    // A null Observable throws NullPointerException, but an empty stream still passes, since only
    // the reference is checked.
    return Preconditions.checkNotNullFromProvides(instance.provideAppStateObservable());
  }
}
