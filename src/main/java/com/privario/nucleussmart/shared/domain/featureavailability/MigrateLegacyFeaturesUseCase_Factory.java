/*
 * Supplies MigrateLegacyFeaturesUseCase objects for Dagger by pairing a provider for the legacy
 * feature gates port with a provider for the migration target port. The constructor and create
 * only store the two providers. get resolves them, legacy port first, and passes both to
 * newInstance, which constructs the use case.
 */
package com.privario.nucleussmart.shared.domain.featureavailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MigrateLegacyFeaturesUseCase_Factory implements Factory<MigrateLegacyFeaturesUseCase> {
  /**
   * Both port types are referenced without imports, so they are declared in this package alongside
   * the use case.
   */
  private final Provider<LegacyFeatureGatesPort> legacyFeatureGatesPortProvider;

  private final Provider<FeatureGateMigrationTargetPort> featureGateMigrationTargetPortProvider;

  public MigrateLegacyFeaturesUseCase_Factory(
      Provider<LegacyFeatureGatesPort> legacyFeatureGatesPortProvider,
      Provider<FeatureGateMigrationTargetPort> featureGateMigrationTargetPortProvider) {
    this.legacyFeatureGatesPortProvider = legacyFeatureGatesPortProvider;
    this.featureGateMigrationTargetPortProvider = featureGateMigrationTargetPortProvider;
  }

  @Override
  public MigrateLegacyFeaturesUseCase get() {
    // Nothing is cached here. Each call resolves both providers again and returns a new use case.
    return newInstance(legacyFeatureGatesPortProvider.get(), featureGateMigrationTargetPortProvider.get());
  }

  public static MigrateLegacyFeaturesUseCase_Factory create(
      Provider<LegacyFeatureGatesPort> legacyFeatureGatesPortProvider,
      Provider<FeatureGateMigrationTargetPort> featureGateMigrationTargetPortProvider) {
    return new MigrateLegacyFeaturesUseCase_Factory(legacyFeatureGatesPortProvider, featureGateMigrationTargetPortProvider);
  }

  public static MigrateLegacyFeaturesUseCase newInstance(
      LegacyFeatureGatesPort legacyFeatureGatesPort,
      FeatureGateMigrationTargetPort featureGateMigrationTargetPort) {
    return new MigrateLegacyFeaturesUseCase(legacyFeatureGatesPort, featureGateMigrationTargetPort);
  }
}
