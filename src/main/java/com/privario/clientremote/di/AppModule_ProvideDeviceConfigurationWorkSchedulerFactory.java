/*
 * Supplies a DeviceConfigurationWorkScheduler from
 * AppModule.provideDeviceConfigurationWorkScheduler, which takes no arguments. The metadata names
 * AppScope, but the factory stores only the module and invokes the module method on each get().
 * Reusing one scheduler therefore depends on whatever wraps this factory.
 */
package com.privario.clientremote.di;

import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler;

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
public final class AppModule_ProvideDeviceConfigurationWorkSchedulerFactory implements Factory<DeviceConfigurationWorkScheduler> {
  private final AppModule module;

  public AppModule_ProvideDeviceConfigurationWorkSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceConfigurationWorkScheduler get() {
    return provideDeviceConfigurationWorkScheduler(module);
  }

  public static AppModule_ProvideDeviceConfigurationWorkSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideDeviceConfigurationWorkSchedulerFactory(module);
  }

  public static DeviceConfigurationWorkScheduler provideDeviceConfigurationWorkScheduler(
      AppModule instance) {
    // Throws NullPointerException instead of returning null when the module yields no scheduler.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceConfigurationWorkScheduler());
  }
}
