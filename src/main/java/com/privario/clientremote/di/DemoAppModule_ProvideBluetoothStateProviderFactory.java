/*
 * Supplies the BluetoothStateProvider by calling DemoAppModule.provideBluetoothStateProvider on
 * the module passed at construction and returning its result after a null check.
 */
package com.privario.clientremote.di;

import com.privario.lego.compattooth.android.BluetoothStateProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideBluetoothStateProviderFactory implements Factory<BluetoothStateProvider> {
  /**
   * The only state; set once in the constructor and shared by every get(), so all results come
   * from the same module object.
   */
  private final DemoAppModule module;

  public DemoAppModule_ProvideBluetoothStateProviderFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public BluetoothStateProvider get() {
    return provideBluetoothStateProvider(module);
  }

  public static DemoAppModule_ProvideBluetoothStateProviderFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideBluetoothStateProviderFactory(module);
  }

  public static BluetoothStateProvider provideBluetoothStateProvider(DemoAppModule instance) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothStateProvider());
  }
}
