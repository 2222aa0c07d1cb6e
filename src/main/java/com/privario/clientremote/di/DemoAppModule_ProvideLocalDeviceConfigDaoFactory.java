/*
 * Supplies a LocalDeviceConfigurationDataSource by calling
 * DemoAppModule.provideLocalDeviceConfigDao. The factory holds only the module and does no work
 * when constructed. On each get() it calls the module again and null-checks the value.
 */
package com.privario.clientremote.di;

import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DemoAppModule_ProvideLocalDeviceConfigDaoFactory implements Factory<LocalDeviceConfigurationDataSource> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideLocalDeviceConfigDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public LocalDeviceConfigurationDataSource get() {
    return provideLocalDeviceConfigDao(module);
  }

  public static DemoAppModule_ProvideLocalDeviceConfigDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideLocalDeviceConfigDaoFactory(module);
  }

  // A NullPointerException here means the module returned null; that null is never passed on.
  public static LocalDeviceConfigurationDataSource provideLocalDeviceConfigDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDeviceConfigDao());
  }
}
