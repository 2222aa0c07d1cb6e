/*
 * Hands out the OsSettingsStateObservable from DemoAppModule through the Dagger Factory interface,
 * with get() delegating to a static method that other code can also call directly.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.OsSettingsStateObservable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideOsSettingsStateObservableFactory implements Factory<OsSettingsStateObservable> {
  // The module instance is the only state; it is fixed at construction and shared by every get()
  // call.
  private final DemoAppModule module;

  public DemoAppModule_ProvideOsSettingsStateObservableFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public OsSettingsStateObservable get() {
    return provideOsSettingsStateObservable(module);
  }

  public static DemoAppModule_ProvideOsSettingsStateObservableFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideOsSettingsStateObservableFactory(module);
  }

  // A null from provideOsSettingsStateObservable makes checkNotNullFromProvides throw a
  // NullPointerException, so callers never receive null.
  public static OsSettingsStateObservable provideOsSettingsStateObservable(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOsSettingsStateObservable());
  }
}
