/*
 * Exposes AppModule's Observable of PhoneBatteryState as a Dagger binding. get() routes through
 * the static helper, which calls the module method and throws a NullPointerException if it returns
 * null. The empty scope metadata marks the binding unscoped, so every request calls the module
 * method again.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.model.PhoneBatteryState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePhoneBatteryStateObservableFactory implements Factory<Observable<PhoneBatteryState>> {
  private final AppModule module;

  public AppModule_ProvidePhoneBatteryStateObservableFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Observable<PhoneBatteryState> get() {
    return providePhoneBatteryStateObservable(module);
  }

  public static AppModule_ProvidePhoneBatteryStateObservableFactory create(AppModule module) {
    return new AppModule_ProvidePhoneBatteryStateObservableFactory(module);
  }

  public static Observable<PhoneBatteryState> providePhoneBatteryStateObservable(
      AppModule instance) {
    // The same null check applies when callers use this static method directly with a module
    // instance.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneBatteryStateObservable());
  }
}
