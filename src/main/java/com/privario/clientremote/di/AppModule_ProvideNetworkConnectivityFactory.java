/*
 * Supplies NetworkConnectivity from AppModule.provideNetworkConnectivity with no inputs; get(),
 * create and the static helper all end in the same null-checked module call.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.NetworkConnectivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * AppScope is only recorded as metadata; this class keeps no instance, so sharing one
 * NetworkConnectivity depends on how the factory is wrapped.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNetworkConnectivityFactory implements Factory<NetworkConnectivity> {
  private final AppModule module;

  public AppModule_ProvideNetworkConnectivityFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkConnectivity get() {
    return provideNetworkConnectivity(module);
  }

  public static AppModule_ProvideNetworkConnectivityFactory create(AppModule module) {
    return new AppModule_ProvideNetworkConnectivityFactory(module);
  }

  public static NetworkConnectivity provideNetworkConnectivity(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectivity());
  }
}
