/*
 * Supplies IsLoggedInUserAMinorUseCase instances for Dagger from a single LoggedInUserPort
 * provider. get resolves the port and hands it to newInstance, which only calls the constructor,
 * so code that already holds a port can skip the provider.
 */
package com.privario.nucleussmart.shared.domain.user;

import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IsLoggedInUserAMinorUseCase_Factory implements Factory<IsLoggedInUserAMinorUseCase> {
  private final Provider<LoggedInUserPort> loggedInUserPortProvider;

  public IsLoggedInUserAMinorUseCase_Factory(Provider<LoggedInUserPort> loggedInUserPortProvider) {
    this.loggedInUserPortProvider = loggedInUserPortProvider;
  }

  @Override
  public IsLoggedInUserAMinorUseCase get() {
    // Builds a new use case on every call; whether the port itself is shared depends on the
    // provider passed in.
    return newInstance(loggedInUserPortProvider.get());
  }

  public static IsLoggedInUserAMinorUseCase_Factory create(
      Provider<LoggedInUserPort> loggedInUserPortProvider) {
    return new IsLoggedInUserAMinorUseCase_Factory(loggedInUserPortProvider);
  }

  public static IsLoggedInUserAMinorUseCase newInstance(LoggedInUserPort loggedInUserPort) {
    return new IsLoggedInUserAMinorUseCase(loggedInUserPort);
  }
}
