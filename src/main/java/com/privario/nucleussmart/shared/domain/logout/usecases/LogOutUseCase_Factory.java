/*
 * Supplies LogOutUseCase instances for Dagger by pulling one UnpairHearingDeviceUseCase and one
 * DataCleanerPort from the two stored providers and passing them to the constructor. create wraps
 * the providers in a factory, and get resolves them on each call. newInstance is the shared
 * construction step, which code that already holds resolved values can call directly.
 */
package com.privario.nucleussmart.shared.domain.logout.usecases;

import com.privario.nucleussmart.shared.domain.hearingdevices.usecases.UnpairHearingDeviceUseCase;
import com.privario.nucleussmart.shared.domain.logout.ports.DataCleanerPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogOutUseCase_Factory implements Factory<LogOutUseCase> {
  private final Provider<UnpairHearingDeviceUseCase> unpairHearingDeviceUseCaseProvider;

  private final Provider<DataCleanerPort> dataCleanerPortProvider;

  public LogOutUseCase_Factory(
      Provider<UnpairHearingDeviceUseCase> unpairHearingDeviceUseCaseProvider,
      Provider<DataCleanerPort> dataCleanerPortProvider) {
    this.unpairHearingDeviceUseCaseProvider = unpairHearingDeviceUseCaseProvider;
    this.dataCleanerPortProvider = dataCleanerPortProvider;
  }

  @Override
  public LogOutUseCase get() {
    // Nothing is cached, so each call constructs a fresh LogOutUseCase. The providers are queried
    // in argument order, the unpair use case first and then the data cleaner.
    return newInstance(unpairHearingDeviceUseCaseProvider.get(), dataCleanerPortProvider.get());
  }

  public static LogOutUseCase_Factory create(
      Provider<UnpairHearingDeviceUseCase> unpairHearingDeviceUseCaseProvider,
      Provider<DataCleanerPort> dataCleanerPortProvider) {
    return new LogOutUseCase_Factory(unpairHearingDeviceUseCaseProvider, dataCleanerPortProvider);
  }

  public static LogOutUseCase newInstance(UnpairHearingDeviceUseCase unpairHearingDeviceUseCase,
      DataCleanerPort dataCleanerPort) {
    return new LogOutUseCase(unpairHearingDeviceUseCase, dataCleanerPort);
  }
}
