/*
 * Exposes an RxJava Observable of PhoneBatteryState, taken from
 * DemoAppModule.providePhoneBatteryStateObservable, as a Dagger Factory binding, with no scope
 * recorded in its empty ScopeMetadata.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvidePhoneBatteryStateObservableFactory implements Factory<Observable<PhoneBatteryState>> {
  private final DemoAppModule module;

  public DemoAppModule_ProvidePhoneBatteryStateObservableFactory(DemoAppModule module) {
    this.module = module;
  }

  // Calls the module on each invocation; whether the same stream comes back each time depends
  // entirely on the module method.
  @Override
  public Observable<PhoneBatteryState> get() {
    return providePhoneBatteryStateObservable(module);
  }

  public static DemoAppModule_ProvidePhoneBatteryStateObservableFactory create(
      DemoAppModule module) {
    return new DemoAppModule_ProvidePhoneBatteryStateObservableFactory(module);
  }

  public static Observable<PhoneBatteryState> providePhoneBatteryStateObservable(
      DemoAppModule instance) {
    // Guards against a null stream: checkNotNullFromProvides throws a NullPointerException instead
    // of returning null.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneBatteryStateObservable());
  }
}
