/*
 * Builds a DefaultFeatureAvailabilityStateAdapter for Dagger from providers of the feature
 * availability DAO, a dispatcher provider and the analytics logger. The constructor stores the
 * providers untouched. get resolves them in that order and passes the results to newInstance,
 * which calls the adapter's constructor. Two get calls therefore give two distinct adapters,
 * though these may share dependencies if those bindings are scoped.
 */
package com.privario.nucleussmart.shared.services.featureavailability;

import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFeatureAvailabilityStateAdapter_Factory implements Factory<DefaultFeatureAvailabilityStateAdapter> {
  private final Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Third constructor argument, matching the third parameter of newInstance; fields, create
   * parameters and newInstance parameters must stay in the same order, because get passes the
   * resolved values by position.
   */
  private final Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider;

  public DefaultFeatureAvailabilityStateAdapter_Factory(
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider) {
    this.featureAvailabilityDaoProvider = featureAvailabilityDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultFeatureAvailabilityStateAdapter get() {
    return newInstance(featureAvailabilityDaoProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultFeatureAvailabilityStateAdapter_Factory create(
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultFeatureAvailabilityStateAdapter_Factory(featureAvailabilityDaoProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  /**
   * Also usable on its own when the three dependencies are already at hand.
   */
  public static DefaultFeatureAvailabilityStateAdapter newInstance(
      FeatureAvailabilityDao featureAvailabilityDao, DispatcherProvider dispatcherProvider,
      FeatureAvailabilityAnalyticsLogger analyticsLogger) {
    return new DefaultFeatureAvailabilityStateAdapter(featureAvailabilityDao, dispatcherProvider, analyticsLogger);
  }
}
