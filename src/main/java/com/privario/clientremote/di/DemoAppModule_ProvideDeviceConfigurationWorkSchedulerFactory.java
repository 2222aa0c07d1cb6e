/*
 * Supplies the DeviceConfigurationWorkScheduler from
 * DemoAppModule.provideDeviceConfigurationWorkScheduler; get() delegates to the static method,
 * which null-checks the module's result.
 */
package com.privario.clientremote.di;

import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped, and no result is kept here, so each get() invokes the module method again.
 */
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
public final class DemoAppModule_ProvideDeviceConfigurationWorkSchedulerFactory implements Factory<DeviceConfigurationWorkScheduler> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideDeviceConfigurationWorkSchedulerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public DeviceConfigurationWorkScheduler get() {
    return provideDeviceConfigurationWorkScheduler(module);
  }

  public static DemoAppModule_ProvideDeviceConfigurationWorkSchedulerFactory create(
      DemoAppModule module) {
    return new DemoAppModule_ProvideDeviceConfigurationWorkSchedulerFactory(module);
  }

  // Usable without a factory instance; a null from the module becomes a NullPointerException here.
  public static DeviceConfigurationWorkScheduler provideDeviceConfigurationWorkScheduler(
      DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceConfigurationWorkScheduler());
  }
}
