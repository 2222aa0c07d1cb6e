/*
 * Supplies UnpairHearingDeviceUseCase objects for Dagger from a hearing device port provider and a
 * Bluetooth connectivity port provider from the host device package. The constructor or create
 * stores the providers without calling them. get resolves both, hearing device port first, and
 * passes them to newInstance, which calls the use case constructor.
 */
package com.privario.nucleussmart.shared.domain.hearingdevices.usecases;

import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort;
import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UnpairHearingDeviceUseCase_Factory implements Factory<UnpairHearingDeviceUseCase> {
  private final Provider<HearingDevicePort> hearingDevicePortProvider;

  private final Provider<BluetoothConnectivityPort> bluetoothConnectivityPortProvider;

  public UnpairHearingDeviceUseCase_Factory(
      Provider<HearingDevicePort> hearingDevicePortProvider,
      Provider<BluetoothConnectivityPort> bluetoothConnectivityPortProvider) {
    this.hearingDevicePortProvider = hearingDevicePortProvider;
    this.bluetoothConnectivityPortProvider = bluetoothConnectivityPortProvider;
  }

  @Override
  public UnpairHearingDeviceUseCase get() {
    // Every call asks both providers again and builds a new use case. Whether port objects are
    // shared between use cases depends on the providers passed in, not on this factory.
    return newInstance(hearingDevicePortProvider.get(), bluetoothConnectivityPortProvider.get());
  }

  public static UnpairHearingDeviceUseCase_Factory create(
      Provider<HearingDevicePort> hearingDevicePortProvider,
      Provider<BluetoothConnectivityPort> bluetoothConnectivityPortProvider) {
    return new UnpairHearingDeviceUseCase_Factory(hearingDevicePortProvider, bluetoothConnectivityPortProvider);
  }

  public static UnpairHearingDeviceUseCase newInstance(HearingDevicePort hearingDevicePort,
      BluetoothConnectivityPort bluetoothConnectivityPort) {
    return new UnpairHearingDeviceUseCase(hearingDevicePort, bluetoothConnectivityPort);
  }
}
