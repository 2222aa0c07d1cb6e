/*
 * Builds ObserveLocationSettingsStateUseCase objects for injection from two providers: the device
 * location settings port and the find-my-processor settings port. create() wraps the providers,
 * and get() resolves both of them each time before handing them to newInstance().
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.usecase;

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationSettingsPort;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveLocationSettingsStateUseCase_Factory implements Factory<ObserveLocationSettingsStateUseCase> {
  private final Provider<DeviceLocationSettingsPort> deviceLocationSettingsPortProvider;

  private final Provider<FindMyProcessorSettingsPort> settingsPortProvider;

  public ObserveLocationSettingsStateUseCase_Factory(
      Provider<DeviceLocationSettingsPort> deviceLocationSettingsPortProvider,
      Provider<FindMyProcessorSettingsPort> settingsPortProvider) {
    this.deviceLocationSettingsPortProvider = deviceLocationSettingsPortProvider;
    this.settingsPortProvider = settingsPortProvider;
  }

  @Override
  public ObserveLocationSettingsStateUseCase get() {
    // Each call resolves both providers afresh and yields a distinct use case, because nothing is
    // cached in this factory.
    return newInstance(deviceLocationSettingsPortProvider.get(), settingsPortProvider.get());
  }

  public static ObserveLocationSettingsStateUseCase_Factory create(
      Provider<DeviceLocationSettingsPort> deviceLocationSettingsPortProvider,
      Provider<FindMyProcessorSettingsPort> settingsPortProvider) {
    return new ObserveLocationSettingsStateUseCase_Factory(deviceLocationSettingsPortProvider, settingsPortProvider);
  }

  /**
   * Builds the use case straight from two ready ports with no provider lookup; get() is this
   * class's only caller of it.
   */
  public static ObserveLocationSettingsStateUseCase newInstance(
      DeviceLocationSettingsPort deviceLocationSettingsPort,
      FindMyProcessorSettingsPort settingsPort) {
    return new ObserveLocationSettingsStateUseCase(deviceLocationSettingsPort, settingsPort);
  }
}
