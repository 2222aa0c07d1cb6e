/*
 * Exposes an RxJava Observable of ErrorState values obtained from
 * AppModule.provideErrorStateObservable. The binding is unscoped and the factory keeps no
 * reference, so each get() asks the module again. Whether the same stream comes back each time
 * depends on the module.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.model.ErrorState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideErrorStateObservableFactory implements Factory<Observable<ErrorState>> {
  private final AppModule module;

  public AppModule_ProvideErrorStateObservableFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Observable<ErrorState> get() {
    return provideErrorStateObservable(module);
  }

  public static AppModule_ProvideErrorStateObservableFactory create(AppModule module) {
    return new AppModule_ProvideErrorStateObservableFactory(module);
  }

  public static Observable<ErrorState> provideErrorStateObservable(AppModule instance) {
    // A null Observable from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorStateObservable());
  }
}
