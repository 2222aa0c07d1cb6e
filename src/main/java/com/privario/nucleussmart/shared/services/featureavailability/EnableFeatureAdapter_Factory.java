/*
 * Builds an EnableFeatureAdapter for Dagger from providers of the feature availability DAO and the
 * analytics logger; each get resolves the DAO, then the logger, and hands both to newInstance,
 * producing a fresh adapter.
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
public final class EnableFeatureAdapter_Factory implements Factory<EnableFeatureAdapter> {
  private final Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider;

  private final Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider;

  public EnableFeatureAdapter_Factory(
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider,
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider) {
    this.featureAvailabilityDaoProvider = featureAvailabilityDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Nothing is memoised: a second get calls both providers again and constructs a second
   * EnableFeatureAdapter.
   */
  @Override
  public EnableFeatureAdapter get() {
    return newInstance(featureAvailabilityDaoProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is requested until get, so it is cheap to call while
   * the graph is being set up.
   */
  public static EnableFeatureAdapter_Factory create(
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider,
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider) {
    return new EnableFeatureAdapter_Factory(featureAvailabilityDaoProvider, analyticsLoggerProvider);
  }

  public static EnableFeatureAdapter newInstance(FeatureAvailabilityDao featureAvailabilityDao,
      FeatureAvailabilityAnalyticsLogger analyticsLogger) {
    return new EnableFeatureAdapter(featureAvailabilityDao, analyticsLogger);
  }
}
