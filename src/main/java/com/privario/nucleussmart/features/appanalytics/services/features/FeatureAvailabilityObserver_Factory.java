/*
 * Builds FeatureAvailabilityObserver objects for Dagger from two stored providers, one for the
 * analytics logger and one for the DAO. get() asks each provider once, logger first, and hands the
 * pair to newInstance, which calls the constructor. create and the public constructor build the
 * same factory.
 */
package com.privario.nucleussmart.features.appanalytics.services.features;

import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureAvailabilityObserver_Factory implements Factory<FeatureAvailabilityObserver> {
  /**
   * Both provider fields are final and assigned only in the constructor. A null provider goes
   * unnoticed until get() calls it and throws a NullPointerException.
   */
  private final Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider;

  public FeatureAvailabilityObserver_Factory(
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider,
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.featureAvailabilityDaoProvider = featureAvailabilityDaoProvider;
  }

  /**
   * No result is cached here, so every call yields a separate observer, built from values fetched
   * again.
   */
  @Override
  public FeatureAvailabilityObserver get() {
    return newInstance(analyticsLoggerProvider.get(), featureAvailabilityDaoProvider.get());
  }

  public static FeatureAvailabilityObserver_Factory create(
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider,
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider) {
    return new FeatureAvailabilityObserver_Factory(analyticsLoggerProvider, featureAvailabilityDaoProvider);
  }

  public static FeatureAvailabilityObserver newInstance(FeatureAvailabilityAnalyticsLogger analyticsLogger,
      FeatureAvailabilityDao featureAvailabilityDao) {
    return new FeatureAvailabilityObserver(analyticsLogger, featureAvailabilityDao);
  }
}
