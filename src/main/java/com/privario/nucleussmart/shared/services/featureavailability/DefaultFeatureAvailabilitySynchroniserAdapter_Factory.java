/*
 * Builds a DefaultFeatureAvailabilitySynchroniserAdapter for Dagger from four providers:
 * NsApiFeatures, the feature availability DAO, a RootIdProvider and the analytics logger. Nothing
 * is resolved at construction or in create. get asks each provider once, in that order, and passes
 * the four results by position to newInstance, which calls the adapter's constructor, so each get
 * yields a new adapter.
 */
package com.privario.nucleussmart.shared.services.featureavailability;

import com.privario.cds.RootIdProvider;
import com.privario.nsapi.NsApiFeatures;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFeatureAvailabilitySynchroniserAdapter_Factory implements Factory<DefaultFeatureAvailabilitySynchroniserAdapter> {
  private final Provider<NsApiFeatures> nsApiProvider;

  private final Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider;

  /**
   * Holds a Provider<RootIdProvider>, so get calls rootIdProvider.get() to obtain the
   * RootIdProvider object itself, not a root id.
   */
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider;

  public DefaultFeatureAvailabilitySynchroniserAdapter_Factory(
      Provider<NsApiFeatures> nsApiProvider,
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider) {
    this.nsApiProvider = nsApiProvider;
    this.featureAvailabilityDaoProvider = featureAvailabilityDaoProvider;
    this.rootIdProvider = rootIdProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * If any provider throws, get throws before the adapter is constructed, and the providers asked
   * earlier in the argument list have already been resolved.
   */
  @Override
  public DefaultFeatureAvailabilitySynchroniserAdapter get() {
    return newInstance(nsApiProvider.get(), featureAvailabilityDaoProvider.get(), rootIdProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultFeatureAvailabilitySynchroniserAdapter_Factory create(
      Provider<NsApiFeatures> nsApiProvider,
      Provider<FeatureAvailabilityDao> featureAvailabilityDaoProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<FeatureAvailabilityAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultFeatureAvailabilitySynchroniserAdapter_Factory(nsApiProvider, featureAvailabilityDaoProvider, rootIdProvider, analyticsLoggerProvider);
  }

  /**
   * Takes already resolved dependencies in the same order as get supplies them.
   */
  public static DefaultFeatureAvailabilitySynchroniserAdapter newInstance(NsApiFeatures nsApi,
      FeatureAvailabilityDao featureAvailabilityDao, RootIdProvider rootIdProvider,
      FeatureAvailabilityAnalyticsLogger analyticsLogger) {
    return new DefaultFeatureAvailabilitySynchroniserAdapter(nsApi, featureAvailabilityDao, rootIdProvider, analyticsLogger);
  }
}
