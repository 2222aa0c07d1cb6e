/*
 * Builds a DefaultFeatureGateMigrationTargetAdapter for Dagger from providers of the feature
 * availability DAO and the analytics logger; get resolves both, DAO first, and passes them to
 * newInstance, which constructs a new adapter each time.
 */
package com.privario.nucleussmart.shared.services.featureavailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFeatureGateMigrationTargetAdapter_Factory implements Factory<DefaultFeatureGateMigrationTargetAdapter> {
  /**
   * The state, synchroniser and enable-feature factories in this package use the same provider
   * type, so one DAO binding feeds all of them; whether they receive the same DAO instance depends
   * on how that binding is scoped.
   */
  private final Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider;

  private final Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider;

  public DefaultFeatureGateMigrationTargetAdapter_Factory(
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider,
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider) {
    this.featureAvailabilityDaoProvider = featureAvailabilityDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultFeatureGateMigrationTargetAdapter get() {
    return newInstance(featureAvailabilityDaoProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultFeatureGateMigrationTargetAdapter_Factory create(
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider,
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultFeatureGateMigrationTargetAdapter_Factory(featureAvailabilityDaoProvider, analyticsLoggerProvider);
  }

  /**
   * Usable directly when both objects are already resolved.
   */
  public static DefaultFeatureGateMigrationTargetAdapter newInstance(
      FeatureAvailabilityDao featureAvailabilityDao,
      FeatureAvailabilityAnalyticsLogger analyticsLogger) {
    return new DefaultFeatureGateMigrationTargetAdapter(featureAvailabilityDao, analyticsLogger);
  }
}
