/*
 * Supplies EnableFeatureUseCase objects for Dagger from a single EnableFeaturePort provider.
 * create and the constructor only store that provider. get resolves it and delegates to
 * newInstance, which calls the use case constructor, so each get builds a new use case.
 */
package com.privario.nucleussmart.shared.domain.featureavailability;

import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnableFeatureUseCase_Factory implements Factory<EnableFeatureUseCase> {
  private final Provider<EnableFeaturePort> enableFeaturePortProvider;

  public EnableFeatureUseCase_Factory(Provider<EnableFeaturePort> enableFeaturePortProvider) {
    this.enableFeaturePortProvider = enableFeaturePortProvider;
  }

  @Override
  public EnableFeatureUseCase get() {
    // The port provider is queried on every call. The factory itself holds no port between calls.
    return newInstance(enableFeaturePortProvider.get());
  }

  public static EnableFeatureUseCase_Factory create(
      Provider<EnableFeaturePort> enableFeaturePortProvider) {
    return new EnableFeatureUseCase_Factory(enableFeaturePortProvider);
  }

  public static EnableFeatureUseCase newInstance(EnableFeaturePort enableFeaturePort) {
    return new EnableFeatureUseCase(enableFeaturePort);
  }
}
