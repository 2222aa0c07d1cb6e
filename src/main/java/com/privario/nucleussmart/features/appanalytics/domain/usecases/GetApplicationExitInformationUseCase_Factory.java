/*
 * Produces GetApplicationExitInformationUseCase objects for Dagger, each built around an
 * ApplicationExitPort. The static create() and the constructor only store the provider. Resolving
 * the port waits until get(), which hands it to newInstance() for the constructor call.
 */
package com.privario.nucleussmart.features.appanalytics.domain.usecases;

import com.privario.nucleussmart.features.appanalytics.domain.ports.ApplicationExitPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetApplicationExitInformationUseCase_Factory implements Factory<GetApplicationExitInformationUseCase> {
  private final Provider<ApplicationExitPort> applicationExitPortProvider;

  public GetApplicationExitInformationUseCase_Factory(
      Provider<ApplicationExitPort> applicationExitPortProvider) {
    this.applicationExitPortProvider = applicationExitPortProvider;
  }

  /**
   * Each call resolves applicationExitPortProvider again and returns a new use case, so two calls
   * give two distinct objects even if the provider returns the same port both times.
   */
  @Override
  public GetApplicationExitInformationUseCase get() {
    return newInstance(applicationExitPortProvider.get());
  }

  public static GetApplicationExitInformationUseCase_Factory create(
      Provider<ApplicationExitPort> applicationExitPortProvider) {
    return new GetApplicationExitInformationUseCase_Factory(applicationExitPortProvider);
  }

  public static GetApplicationExitInformationUseCase newInstance(
      ApplicationExitPort applicationExitPort) {
    return new GetApplicationExitInformationUseCase(applicationExitPort);
  }
}
