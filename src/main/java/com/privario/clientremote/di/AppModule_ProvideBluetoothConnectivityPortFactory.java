/*
 * Builds the BluetoothConnectivityPort from two inputs, the Application and a DispatcherProvider.
 * get() resolves applicationProvider first and dispatcherProvider second, because Java evaluates
 * arguments left to right. It then calls the static provideBluetoothConnectivityPort, which
 * forwards both values to the module and throws NullPointerException if the module returns null.
 * Only the module and the two providers are stored, so each get() resolves both providers and
 * calls the module again.
 */
package com.privario.clientremote.di;

import android.app.Application;

import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBluetoothConnectivityPortFactory implements Factory<BluetoothConnectivityPort> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Holds a Provider of DispatcherProvider, resolved once per get() and passed to the module as
   * its dispatcher argument.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public AppModule_ProvideBluetoothConnectivityPortFactory(AppModule module,
      Provider<Application> applicationProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BluetoothConnectivityPort get() {
    return provideBluetoothConnectivityPort(module, applicationProvider.get(), dispatcherProvider.get());
  }

  public static AppModule_ProvideBluetoothConnectivityPortFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new AppModule_ProvideBluetoothConnectivityPortFactory(module, applicationProvider, dispatcherProvider);
  }

  public static BluetoothConnectivityPort provideBluetoothConnectivityPort(AppModule instance,
      Application application, DispatcherProvider dispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothConnectivityPort(application, dispatcher));
  }
}
