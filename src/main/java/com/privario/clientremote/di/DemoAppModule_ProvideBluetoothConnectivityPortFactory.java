/*
 * Supplies the BluetoothConnectivityPort from DemoAppModule.provideBluetoothConnectivityPort,
 * which takes no arguments, so get() needs nothing beyond the stored module.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * AppScope metadata means the component reuses one port per scope; the factory alone does not,
 * since get() always calls the module again.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class DemoAppModule_ProvideBluetoothConnectivityPortFactory implements Factory<BluetoothConnectivityPort> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideBluetoothConnectivityPortFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public BluetoothConnectivityPort get() {
    return provideBluetoothConnectivityPort(module);
  }

  public static DemoAppModule_ProvideBluetoothConnectivityPortFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideBluetoothConnectivityPortFactory(module);
  }

  public static BluetoothConnectivityPort provideBluetoothConnectivityPort(DemoAppModule instance) {
    // Non-null is enforced: a null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothConnectivityPort());
  }
}
