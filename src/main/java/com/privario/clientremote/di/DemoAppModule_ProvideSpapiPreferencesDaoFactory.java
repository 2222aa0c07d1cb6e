package com.privario.clientremote.di;

import com.privario.spapi.data.SpapiPreferencesDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * AppScope is recorded as metadata only; this class keeps no cached DAO and builds one through the
 * module on every get().
 */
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
public final class DemoAppModule_ProvideSpapiPreferencesDaoFactory implements Factory<SpapiPreferencesDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideSpapiPreferencesDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public SpapiPreferencesDao get() {
    return provideSpapiPreferencesDao(module);
  }

  public static DemoAppModule_ProvideSpapiPreferencesDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideSpapiPreferencesDaoFactory(module);
  }

  public static SpapiPreferencesDao provideSpapiPreferencesDao(DemoAppModule instance) {
    // A null result is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiPreferencesDao());
  }
}
