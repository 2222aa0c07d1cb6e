/*
 * Creates GetSoundProcessorProximityUseCase objects from a LocatableSoundProcessorPort provider.
 * create() builds the factory, and each get() asks the provider for a port and passes it to
 * newInstance(), which calls the constructor.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.usecase;

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.LocatableSoundProcessorPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetSoundProcessorProximityUseCase_Factory implements Factory<GetSoundProcessorProximityUseCase> {
  private final Provider<LocatableSoundProcessorPort> soundProcessorPortProvider;

  public GetSoundProcessorProximityUseCase_Factory(
      Provider<LocatableSoundProcessorPort> soundProcessorPortProvider) {
    this.soundProcessorPortProvider = soundProcessorPortProvider;
  }

  @Override
  public GetSoundProcessorProximityUseCase get() {
    // Returns a new use case per call; whether the port is shared depends on the provider's own
    // scoping.
    return newInstance(soundProcessorPortProvider.get());
  }

  public static GetSoundProcessorProximityUseCase_Factory create(
      Provider<LocatableSoundProcessorPort> soundProcessorPortProvider) {
    return new GetSoundProcessorProximityUseCase_Factory(soundProcessorPortProvider);
  }

  public static GetSoundProcessorProximityUseCase newInstance(
      LocatableSoundProcessorPort soundProcessorPort) {
    // Direct construction path that skips the provider entirely.
    return new GetSoundProcessorProximityUseCase(soundProcessorPort);
  }
}
