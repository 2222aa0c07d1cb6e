/*
 * Supplies the OsSettingsStateObservable binding from AppModule to Dagger: get() goes through the
 * static helper, which calls the module method and rejects a null result. The binding records
 * AppScope scope metadata, but this factory keeps no instance itself, so each get() asks the
 * module again.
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
public final class AppModule_ProvideOsSettingsStateObservableFactory implements Factory<OsSettingsStateObservable> {
  private final AppModule module;

  public AppModule_ProvideOsSettingsStateObservableFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OsSettingsStateObservable get() {
    return provideOsSettingsStateObservable(module);
  }

  public static AppModule_ProvideOsSettingsStateObservableFactory create(AppModule module) {
    return new AppModule_ProvideOsSettingsStateObservableFactory(module);
  }

  public static OsSettingsStateObservable provideOsSettingsStateObservable(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOsSettingsStateObservable());
  }
}
