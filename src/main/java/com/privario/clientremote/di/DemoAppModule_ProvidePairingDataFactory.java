/*
 * Provides the PairingDao binding produced by DemoAppModule.providePairingData, through a factory
 * whose get() calls the module afresh every time.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.PairingDao;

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
public final class DemoAppModule_ProvidePairingDataFactory implements Factory<PairingDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvidePairingDataFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public PairingDao get() {
    return providePairingData(module);
  }

  // Static counterpart of the constructor; both take the same module and yield an equivalent
  // factory.
  public static DemoAppModule_ProvidePairingDataFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvidePairingDataFactory(module);
  }

  public static PairingDao providePairingData(DemoAppModule instance) {
    // checkNotNullFromProvides returns the value unchanged, or throws a NullPointerException when
    // it is null.
    return Preconditions.checkNotNullFromProvides(instance.providePairingData());
  }
}
