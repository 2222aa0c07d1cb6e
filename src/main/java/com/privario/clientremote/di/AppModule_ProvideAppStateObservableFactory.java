/*
 * Provides the Observable stream of ApplicationState from AppModule, checked to be non-null before
 * it is returned.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.model.ApplicationState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

/**
 * Empty scope metadata means no scope is recorded, so nothing here limits how often the module
 * method runs; every get() asks the module for the observable.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAppStateObservableFactory implements Factory<Observable<ApplicationState>> {
  private final AppModule module;

  public AppModule_ProvideAppStateObservableFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Observable<ApplicationState> get() {
    return provideAppStateObservable(module);
  }

  public static AppModule_ProvideAppStateObservableFactory create(AppModule module) {
    return new AppModule_ProvideAppStateObservableFactory(module);
  }

  public static Observable<ApplicationState> provideAppStateObservable(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppStateObservable());
  }
}
