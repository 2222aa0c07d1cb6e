package com.privario.clientremote.di;

import com.privario.spapi.SpapiDeviceTokenManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Carries the AppScope marker, but get() still calls the module on every request; any reuse must
 * be applied outside this factory.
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
public final class DemoAppModule_ProvideSpapiDeviceTokenManagerFactory implements Factory<SpapiDeviceTokenManager> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideSpapiDeviceTokenManagerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public SpapiDeviceTokenManager get() {
    return provideSpapiDeviceTokenManager(module);
  }

  public static DemoAppModule_ProvideSpapiDeviceTokenManagerFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideSpapiDeviceTokenManagerFactory(module);
  }

  public static SpapiDeviceTokenManager provideSpapiDeviceTokenManager(DemoAppModule instance) {
    // A null from the module method is turned into a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiDeviceTokenManager());
  }
}
