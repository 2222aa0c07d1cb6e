/*
 * Builds BriefBatteryStatusReader objects for dependency injection by wrapping one
 * BatteryStatusReader. get() asks the stored provider for a reader and passes it to newInstance,
 * which calls the constructor, so every call to get() yields a new wrapper around whatever the
 * provider returns.
 */
package com.privario.nucleussmart.controls.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BriefBatteryStatusReader_Factory implements Factory<BriefBatteryStatusReader> {
  /**
   * Queried once per get() call, never at construction; whether it returns a shared or a fresh
   * reader depends on how that binding is configured.
   */
  private final Provider<BatteryStatusReader> batteryStatusReaderProvider;

  public BriefBatteryStatusReader_Factory(
      Provider<BatteryStatusReader> batteryStatusReaderProvider) {
    this.batteryStatusReaderProvider = batteryStatusReaderProvider;
  }

  @Override
  public BriefBatteryStatusReader get() {
    return newInstance(batteryStatusReaderProvider.get());
  }

  public static BriefBatteryStatusReader_Factory create(
      Provider<BatteryStatusReader> batteryStatusReaderProvider) {
    return new BriefBatteryStatusReader_Factory(batteryStatusReaderProvider);
  }

  public static BriefBatteryStatusReader newInstance(BatteryStatusReader batteryStatusReader) {
    return new BriefBatteryStatusReader(batteryStatusReader);
  }
}
