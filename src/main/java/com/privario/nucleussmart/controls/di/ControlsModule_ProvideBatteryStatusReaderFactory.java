/*
 * Supplies the BatteryStatusReader binding by passing a DefaultBatteryStatusReader, taken from its
 * provider, to the ControlsModule instance, which returns the reader to expose. Each get call
 * resolves the provider again, and a null result from the module is turned into an exception.
 */
package com.privario.nucleussmart.controls.di;

import com.privario.nucleussmart.controls.model.BatteryStatusReader;
import com.privario.nucleussmart.controls.model.DefaultBatteryStatusReader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControlsModule_ProvideBatteryStatusReaderFactory implements Factory<BatteryStatusReader> {
  private final ControlsModule module;

  private final Provider<DefaultBatteryStatusReader> readerProvider;

  public ControlsModule_ProvideBatteryStatusReaderFactory(ControlsModule module,
      Provider<DefaultBatteryStatusReader> readerProvider) {
    this.module = module;
    this.readerProvider = readerProvider;
  }

  @Override
  public BatteryStatusReader get() {
    // The concrete reader is obtained only when get is called, not when the factory is
    // constructed.
    return provideBatteryStatusReader(module, readerProvider.get());
  }

  public static ControlsModule_ProvideBatteryStatusReaderFactory create(ControlsModule module,
      Provider<DefaultBatteryStatusReader> readerProvider) {
    return new ControlsModule_ProvideBatteryStatusReaderFactory(module, readerProvider);
  }

  public static BatteryStatusReader provideBatteryStatusReader(ControlsModule instance,
      DefaultBatteryStatusReader reader) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this method returns a non-null reader or throws.
    return Preconditions.checkNotNullFromProvides(instance.provideBatteryStatusReader(reader));
  }
}
