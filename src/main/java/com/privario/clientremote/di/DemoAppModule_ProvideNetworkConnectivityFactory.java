/*
 * Supplies a NetworkConnectivity from DemoAppModule.provideNetworkConnectivity. ScopeMetadata
 * names AppScope for the binding, but the factory keeps no instance of its own: each get() calls
 * the module method again. Holding one object per scope therefore relies on the caller wrapping
 * this factory.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.NetworkConnectivity;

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
public final class DemoAppModule_ProvideNetworkConnectivityFactory implements Factory<NetworkConnectivity> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideNetworkConnectivityFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public NetworkConnectivity get() {
    return provideNetworkConnectivity(module);
  }

  public static DemoAppModule_ProvideNetworkConnectivityFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideNetworkConnectivityFactory(module);
  }

  // A null from the module becomes a NullPointerException, which keeps null away from consumers.
  public static NetworkConnectivity provideNetworkConnectivity(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectivity());
  }
}
