/*
 * Supplies CompatBluetoothManager by resolving the Application, an AbstractBluetoothDeviceManager
 * and a DispatcherProvider, then passing them to provideCompatBluetoothManager on
 * AppConfigModule.INSTANCE. The factory needs no module parameter, because the shared INSTANCE is
 * reached directly. get() opens the three Providers and delegates to the static
 * provideCompatBluetoothManager, which makes the module call and null-checks the result.
 */
package com.privario.clientremote.di;

import android.app.Application;

import com.privario.lego.compattooth.CompatBluetoothManager;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppConfigModule_ProvideCompatBluetoothManagerFactory implements Factory<CompatBluetoothManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<AbstractBluetoothDeviceManager> bluetoothDeviceManagerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public AppConfigModule_ProvideCompatBluetoothManagerFactory(
      Provider<Application> applicationProvider,
      Provider<AbstractBluetoothDeviceManager> bluetoothDeviceManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.bluetoothDeviceManagerProvider = bluetoothDeviceManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CompatBluetoothManager get() {
    // Arguments are evaluated left to right: the Application is resolved first, then the device
    // manager, then the DispatcherProvider. An exception from an earlier Provider means the later
    // ones never run.
    return provideCompatBluetoothManager(applicationProvider.get(), bluetoothDeviceManagerProvider.get(), dispatcherProvider.get());
  }

  public static AppConfigModule_ProvideCompatBluetoothManagerFactory create(
      Provider<Application> applicationProvider,
      Provider<AbstractBluetoothDeviceManager> bluetoothDeviceManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new AppConfigModule_ProvideCompatBluetoothManagerFactory(applicationProvider, bluetoothDeviceManagerProvider, dispatcherProvider);
  }

  public static CompatBluetoothManager provideCompatBluetoothManager(Application application,
      AbstractBluetoothDeviceManager bluetoothDeviceManager,
      DispatcherProvider dispatcherProvider) {
    // This call goes through the module's INSTANCE field, unlike the static configuration method,
    // and a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppConfigModule.INSTANCE.provideCompatBluetoothManager(application, bluetoothDeviceManager, dispatcherProvider));
  }
}
