/*
 * Supplies the BluetoothStateProvider that the module creates from the Application. get() resolves
 * the Application through applicationProvider at call time and passes it, with the module, to
 * provideBluetoothStateProvider, which throws NullPointerException if the module returns null. The
 * factory keeps no result, so every get() asks the module again.
 */
package com.privario.clientremote.di;

import android.app.Application;

import com.privario.lego.compattooth.android.BluetoothStateProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBluetoothStateProviderFactory implements Factory<BluetoothStateProvider> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideBluetoothStateProviderFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothStateProvider get() {
    return provideBluetoothStateProvider(module, applicationProvider.get());
  }

  public static AppModule_ProvideBluetoothStateProviderFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideBluetoothStateProviderFactory(module, applicationProvider);
  }

  /**
   * Can be called directly with an Application that is already resolved, bypassing the provider
   * held by a factory instance.
   */
  public static BluetoothStateProvider provideBluetoothStateProvider(AppModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothStateProvider(application));
  }
}
