/*
 * Exposes the OfflineFirstDeviceConfigurationRepository as the DeviceConfigurationRepository
 * interface by passing the concrete instance through
 * HearingTrackerModule.provideDeviceConfigurationRepository. On each call, get() resolves the
 * concrete repository from its provider and checks that the module's result is non-null.
 */
package com.privario.nucleussmart.hearingtracker.di;

import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository;
import com.privario.cds.deviceconfiguration.OfflineFirstDeviceConfigurationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records AppScope for this binding. The factory itself holds no instance, so keeping one
 * repository per app scope is left to the component that wraps it.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory implements Factory<DeviceConfigurationRepository> {
  private final Provider<OfflineFirstDeviceConfigurationRepository> deviceConfigurationRepositoryProvider;

  public HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory(
      Provider<OfflineFirstDeviceConfigurationRepository> deviceConfigurationRepositoryProvider) {
    this.deviceConfigurationRepositoryProvider = deviceConfigurationRepositoryProvider;
  }

  @Override
  public DeviceConfigurationRepository get() {
    return provideDeviceConfigurationRepository(deviceConfigurationRepositoryProvider.get());
  }

  public static HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory create(
      Provider<OfflineFirstDeviceConfigurationRepository> deviceConfigurationRepositoryProvider) {
    return new HearingTrackerModule_ProvideDeviceConfigurationRepositoryFactory(deviceConfigurationRepositoryProvider);
  }

  public static DeviceConfigurationRepository provideDeviceConfigurationRepository(
      OfflineFirstDeviceConfigurationRepository deviceConfigurationRepository) {
    // A null from the module method raises a NullPointerException here rather than reaching
    // injected code.
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.provideDeviceConfigurationRepository(deviceConfigurationRepository));
  }
}
