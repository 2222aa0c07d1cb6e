/*
 * Supplies the AbstractBluetoothDeviceManager binding from the application, a Bluetooth state
 * source, a bond-change source and a coroutine scope. get() resolves those four providers on each
 * call and passes them through provideAndroidBluetoothDeviceManager to the module's INSTANCE, with
 * a null check on the way back. No result is stored here.
 */
package com.privario.clientremote.di;

import android.app.Application;

import com.privario.lego.compattooth.android.BluetoothStateProvider;
import com.privario.lego.compattooth.android.DeviceBondChangesProvider;
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvideAndroidBluetoothDeviceManagerFactory implements Factory<AbstractBluetoothDeviceManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<BluetoothStateProvider> bluetoothStateProvider;

  private final Provider<DeviceBondChangesProvider> deviceBondChangesProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public RealAndDemoModeSharedModule_ProvideAndroidBluetoothDeviceManagerFactory(
      Provider<Application> applicationProvider,
      Provider<BluetoothStateProvider> bluetoothStateProvider,
      Provider<DeviceBondChangesProvider> deviceBondChangesProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.applicationProvider = applicationProvider;
    this.bluetoothStateProvider = bluetoothStateProvider;
    this.deviceBondChangesProvider = deviceBondChangesProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  // A new manager is requested from the module on every call, with all four providers resolved
  // afresh, because this class holds no cached value despite the AppScope metadata.
  @Override
  public AbstractBluetoothDeviceManager get() {
    return provideAndroidBluetoothDeviceManager(applicationProvider.get(), bluetoothStateProvider.get(), deviceBondChangesProvider.get(), applicationScopeProvider.get());
  }

  // Only wraps the constructor call; it adds no checks or caching.
  public static RealAndDemoModeSharedModule_ProvideAndroidBluetoothDeviceManagerFactory create(
      Provider<Application> applicationProvider,
      Provider<BluetoothStateProvider> bluetoothStateProvider,
      Provider<DeviceBondChangesProvider> deviceBondChangesProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new RealAndDemoModeSharedModule_ProvideAndroidBluetoothDeviceManagerFactory(applicationProvider, bluetoothStateProvider, deviceBondChangesProvider, applicationScopeProvider);
  }

  // Static, so it can be called with ready values and no factory; a null from the module raises
  // NullPointerException here instead of reaching the caller.
  public static AbstractBluetoothDeviceManager provideAndroidBluetoothDeviceManager(
      Application application, BluetoothStateProvider bluetoothStateProvider,
      DeviceBondChangesProvider deviceBondChangesProvider, CoroutineScope applicationScope) {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.provideAndroidBluetoothDeviceManager(application, bluetoothStateProvider, deviceBondChangesProvider, applicationScope));
  }
}
