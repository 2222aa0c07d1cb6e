package com.privario.clientremote.di;

import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager;
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded; each get() asks the DeviceManager provider again and calls the module
 * method again.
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
public final class RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory implements Factory<AbstractDeviceManager> {
  private final Provider<DeviceManager> deviceManagerProvider;

  public RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory(
      Provider<DeviceManager> deviceManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public AbstractDeviceManager get() {
    return provideAbstractDeviceManager(deviceManagerProvider.get());
  }

  public static RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory create(
      Provider<DeviceManager> deviceManagerProvider) {
    return new RealAndDemoModeSharedModule_ProvideAbstractDeviceManagerFactory(deviceManagerProvider);
  }

  public static AbstractDeviceManager provideAbstractDeviceManager(DeviceManager deviceManager) {
    // Calls the shared module INSTANCE, so callers of this static helper need no module object of
    // their own.
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideAbstractDeviceManager(deviceManager));
  }
}
