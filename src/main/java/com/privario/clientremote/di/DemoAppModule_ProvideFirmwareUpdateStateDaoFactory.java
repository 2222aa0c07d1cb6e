/*
 * Supplies a FirmwareUpdateStateDao from DemoAppModule.provideFirmwareUpdateStateDao and rejects a
 * null result. ScopeMetadata records com.privario.sabretooth.di.AppScope as the binding's scope,
 * but get() itself keeps no cache, so reusing one instance depends on whatever wraps this factory.
 */
package com.privario.clientremote.di;

import com.privario.wfu.data.FirmwareUpdateStateDao;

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
    "rawtypes"
})
public final class DemoAppModule_ProvideFirmwareUpdateStateDaoFactory implements Factory<FirmwareUpdateStateDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideFirmwareUpdateStateDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public FirmwareUpdateStateDao get() {
    return provideFirmwareUpdateStateDao(module);
  }

  public static DemoAppModule_ProvideFirmwareUpdateStateDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideFirmwareUpdateStateDaoFactory(module);
  }

  // This static entry point skips the factory instance, for callers that already hold a module.
  public static FirmwareUpdateStateDao provideFirmwareUpdateStateDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirmwareUpdateStateDao());
  }
}
