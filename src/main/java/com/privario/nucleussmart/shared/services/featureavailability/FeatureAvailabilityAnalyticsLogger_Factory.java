/*
 * Builds a FeatureAvailabilityAnalyticsLogger for Dagger from an AnalyticsPropertyManager
 * provider; each get fetches a property manager and constructs a new logger through newInstance.
 */
package com.privario.nucleussmart.shared.services.featureavailability;

import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Other factories in this package take a Provider<FeatureAvailabilityAnalyticsLogger>; when that
 * provider is backed by this unscoped factory, each resolution creates a separate logger.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureAvailabilityAnalyticsLogger_Factory implements Factory<FeatureAvailabilityAnalyticsLogger> {
  private final Provider<AnalyticsPropertyManager> propertyManagerProvider;

  public FeatureAvailabilityAnalyticsLogger_Factory(
      Provider<AnalyticsPropertyManager> propertyManagerProvider) {
    this.propertyManagerProvider = propertyManagerProvider;
  }

  @Override
  public FeatureAvailabilityAnalyticsLogger get() {
    return newInstance(propertyManagerProvider.get());
  }

  public static FeatureAvailabilityAnalyticsLogger_Factory create(
      Provider<AnalyticsPropertyManager> propertyManagerProvider) {
    return new FeatureAvailabilityAnalyticsLogger_Factory(propertyManagerProvider);
  }

  public static FeatureAvailabilityAnalyticsLogger newInstance(
      AnalyticsPropertyManager propertyManager) {
    return new FeatureAvailabilityAnalyticsLogger(propertyManager);
  }
}
