/*
 * Assembles the SpapiManager from the application configuration, the Bluetooth manager, the
 * Bluetooth device manager and the crypto session manager, and hands them to
 * AppModule.provideSpapiManager. Each dependency sits behind a Provider and is resolved only when
 * get runs, in the order the fields are declared. The AppScope marker applies to the binding; this
 * class does not cache the manager, and a null result from the module is rejected.
 */
package com.privario.clientremote.di;

import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.spapi.SpapiManager;
import com.privario.spapi.crypto.AtlasSpapiCryptoSessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideSpapiManagerFactory implements Factory<SpapiManager> {
  private final AppModule module;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<CompatBluetoothManager> bluetoothManagerProvider;

  private final Provider<AbstractBluetoothDeviceManager> bluetoothDeviceManagerProvider;

  // Resolved last in get, after the configuration and both Bluetooth dependencies.
  private final Provider<AtlasSpapiCryptoSessionManager> spapiCryptoSessionManagerProvider;

  // Stores the providers only; none is resolved at construction, so building this factory does not
  // require its dependencies to exist yet.
  public AppModule_ProvideSpapiManagerFactory(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<CompatBluetoothManager> bluetoothManagerProvider,
      Provider<AbstractBluetoothDeviceManager> bluetoothDeviceManagerProvider,
      Provider<AtlasSpapiCryptoSessionManager> spapiCryptoSessionManagerProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.bluetoothDeviceManagerProvider = bluetoothDeviceManagerProvider;
    this.spapiCryptoSessionManagerProvider = spapiCryptoSessionManagerProvider;
  }

  @Override
  public SpapiManager get() {
    // Arguments are fetched left to right, so the configuration and the Bluetooth objects are
    // obtained before the crypto session manager is requested. An exception from any provider
    // stops the remaining ones and skips the module call.
    return provideSpapiManager(module, appConfigurationProvider.get(), bluetoothManagerProvider.get(), bluetoothDeviceManagerProvider.get(), spapiCryptoSessionManagerProvider.get());
  }

  public static AppModule_ProvideSpapiManagerFactory create(AppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<CompatBluetoothManager> bluetoothManagerProvider,
      Provider<AbstractBluetoothDeviceManager> bluetoothDeviceManagerProvider,
      Provider<AtlasSpapiCryptoSessionManager> spapiCryptoSessionManagerProvider) {
    return new AppModule_ProvideSpapiManagerFactory(module, appConfigurationProvider, bluetoothManagerProvider, bluetoothDeviceManagerProvider, spapiCryptoSessionManagerProvider);
  }

  // Builds the manager from dependencies the caller has already resolved.
  public static SpapiManager provideSpapiManager(AppModule instance,
      ApplicationConfiguration appConfiguration, CompatBluetoothManager bluetoothManager,
      AbstractBluetoothDeviceManager bluetoothDeviceManager,
      AtlasSpapiCryptoSessionManager spapiCryptoSessionManager) {
    // checkNotNullFromProvides either returns a non-null SpapiManager or throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSpapiManager(appConfiguration, bluetoothManager, bluetoothDeviceManager, spapiCryptoSessionManager));
  }
}
