/*
 * Supplies CheckFirstInstallUseCase instances to Dagger, each wired to a FirstInstallPort.
 * create() wraps the port provider, and get() pulls a port from it and passes it through
 * newInstance(). Callers that already hold a port can call newInstance() directly.
 */
package com.privario.nucleussmart.features.appanalytics.domain.usecases;

import com.privario.nucleussmart.features.appanalytics.domain.ports.FirstInstallPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckFirstInstallUseCase_Factory implements Factory<CheckFirstInstallUseCase> {
  private final Provider<FirstInstallPort> firstInstallPortProvider;

  public CheckFirstInstallUseCase_Factory(Provider<FirstInstallPort> firstInstallPortProvider) {
    this.firstInstallPortProvider = firstInstallPortProvider;
  }

  /**
   * Nothing is cached here: every call asks the provider again and constructs a fresh use case.
   */
  @Override
  public CheckFirstInstallUseCase get() {
    return newInstance(firstInstallPortProvider.get());
  }

  public static CheckFirstInstallUseCase_Factory create(
      Provider<FirstInstallPort> firstInstallPortProvider) {
    return new CheckFirstInstallUseCase_Factory(firstInstallPortProvider);
  }

  public static CheckFirstInstallUseCase newInstance(FirstInstallPort firstInstallPort) {
    return new CheckFirstInstallUseCase(firstInstallPort);
  }
}
