/*
 * Supplies the DeviceBondChangesProvider built by DemoAppModule.provideDeviceBondChangesProvider,
 * with no other inputs, and rejects a null result.
 */
package com.privario.clientremote.di;

import com.privario.lego.compattooth.android.DeviceBondChangesProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The AppScope marks the binding only. This class stores nothing, so every get() calls the module
 * again unless the holder of the factory keeps the first result.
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
public final class DemoAppModule_ProvideDeviceBondChangesProviderFactory implements Factory<DeviceBondChangesProvider> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideDeviceBondChangesProviderFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public DeviceBondChangesProvider get() {
    return provideDeviceBondChangesProvider(module);
  }

  public static DemoAppModule_ProvideDeviceBondChangesProviderFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideDeviceBondChangesProviderFactory(module);
  }

  // Shared by get() and direct callers; throws NullPointerException when the module returns null.
  public static DeviceBondChangesProvider provideDeviceBondChangesProvider(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceBondChangesProvider());
  }
}
