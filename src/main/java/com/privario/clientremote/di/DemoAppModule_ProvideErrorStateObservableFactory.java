/*
 * Exposes the Observable<ErrorState> returned by DemoAppModule.provideErrorStateObservable and
 * fails with NullPointerException on a null result.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.model.ErrorState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

/**
 * No scope is recorded and nothing is stored here. Whether subscribers of repeated get() calls see
 * one shared stream is decided entirely by the module method.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideErrorStateObservableFactory implements Factory<Observable<ErrorState>> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideErrorStateObservableFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public Observable<ErrorState> get() {
    return provideErrorStateObservable(module);
  }

  public static DemoAppModule_ProvideErrorStateObservableFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideErrorStateObservableFactory(module);
  }

  // Shared by get() and direct callers, so both apply the same null check.
  public static Observable<ErrorState> provideErrorStateObservable(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorStateObservable());
  }
}
