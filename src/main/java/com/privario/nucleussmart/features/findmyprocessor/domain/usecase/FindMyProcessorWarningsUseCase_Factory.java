/*
 * Supplies FindMyProcessorWarningsUseCase instances for injection from three providers: the
 * find-my-processor settings port, the hearing device port and the Bluetooth connectivity port.
 * The injector obtains the factory through create(). Each get() then resolves all three providers
 * and hands the results to newInstance(), which calls the use-case constructor.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.usecase;

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort;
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
public final class FindMyProcessorWarningsUseCase_Factory implements Factory<FindMyProcessorWarningsUseCase> {
  private final Provider<FindMyProcessorSettingsPort> settingsPortProvider;

  private final Provider<HearingDevicePort> hearingDevicePortProvider;

  private final Provider<BluetoothConnectivityPort> bluetoothConnectivityPortProvider;

  public FindMyProcessorWarningsUseCase_Factory(
      Provider<FindMyProcessorSettingsPort> settingsPortProvider,
      Provider<HearingDevicePort> hearingDevicePortProvider,
      Provider<BluetoothConnectivityPort> bluetoothConnectivityPortProvider) {
    this.settingsPortProvider = settingsPortProvider;
    this.hearingDevicePortProvider = hearingDevicePortProvider;
    this.bluetoothConnectivityPortProvider = bluetoothConnectivityPortProvider;
  }

  @Override
  public FindMyProcessorWarningsUseCase get() {
    // The providers are resolved on every get(), in constructor argument order, and no result is
    // cached. Two calls therefore give two distinct use cases, and whether their ports are shared
    // depends on how each provider is scoped.
    return newInstance(settingsPortProvider.get(), hearingDevicePortProvider.get(), bluetoothConnectivityPortProvider.get());
  }

  public static FindMyProcessorWarningsUseCase_Factory create(
      Provider<FindMyProcessorSettingsPort> settingsPortProvider,
      Provider<HearingDevicePort> hearingDevicePortProvider,
      Provider<BluetoothConnectivityPort> bluetoothConnectivityPortProvider) {
    return new FindMyProcessorWarningsUseCase_Factory(settingsPortProvider, hearingDevicePortProvider, bluetoothConnectivityPortProvider);
  }

  /**
   * Lets code that already holds the three ports build the use case without going through
   * providers.
   */
  public static FindMyProcessorWarningsUseCase newInstance(
      FindMyProcessorSettingsPort settingsPort, HearingDevicePort hearingDevicePort,
      BluetoothConnectivityPort bluetoothConnectivityPort) {
    return new FindMyProcessorWarningsUseCase(settingsPort, hearingDevicePort, bluetoothConnectivityPort);
  }
}
