/*
 * Adapts FeatureAvailabilityWorkerModule's provideFeatureAvailabilitySyncWorker into a Dagger
 * Factory of WorkerProvider. The factory holds a provider of FeatureAvailabilitySynchroniserPort.
 * get resolves that provider and forwards the port to the static provide method, which calls the
 * method on the module's singleton INSTANCE and null-checks the result.
 */
package com.privario.nucleussmart.shared.services.di;

import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort;
import com.privario.sabretooth.di.WorkerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory implements Factory<WorkerProvider> {
  private final Provider<FeatureAvailabilitySynchroniserPort> featureAvailabilitySynchroniserPortProvider;

  public FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory(
      Provider<FeatureAvailabilitySynchroniserPort> featureAvailabilitySynchroniserPortProvider) {
    this.featureAvailabilitySynchroniserPortProvider = featureAvailabilitySynchroniserPortProvider;
  }

  @Override
  public WorkerProvider get() {
    // The synchroniser port is resolved on every call, so each get invokes the module method
    // afresh instead of reusing an earlier WorkerProvider.
    return provideFeatureAvailabilitySyncWorker(featureAvailabilitySynchroniserPortProvider.get());
  }

  public static FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory create(
      Provider<FeatureAvailabilitySynchroniserPort> featureAvailabilitySynchroniserPortProvider) {
    return new FeatureAvailabilityWorkerModule_ProvideFeatureAvailabilitySyncWorkerFactory(featureAvailabilitySynchroniserPortProvider);
  }

  public static WorkerProvider provideFeatureAvailabilitySyncWorker(
      FeatureAvailabilitySynchroniserPort featureAvailabilitySynchroniserPort) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null WorkerProvider.
    return Preconditions.checkNotNullFromProvides(FeatureAvailabilityWorkerModule.INSTANCE.provideFeatureAvailabilitySyncWorker(featureAvailabilitySynchroniserPort));
  }
}
