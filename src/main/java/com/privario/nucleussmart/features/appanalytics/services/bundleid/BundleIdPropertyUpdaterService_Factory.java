/*
 * Builds BundleIdPropertyUpdaterService objects for Dagger. get() pulls a Context and an
 * AnalyticsPropertyManager from the two stored providers and passes them to newInstance, which
 * calls the constructor. create matches the public constructor, and newInstance serves callers
 * that already hold both values.
 */
package com.privario.nucleussmart.features.appanalytics.services.bundleid;

import android.content.Context;

import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BundleIdPropertyUpdaterService_Factory implements Factory<BundleIdPropertyUpdaterService> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsPropertyManager> propertyManagerProvider;

  public BundleIdPropertyUpdaterService_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsPropertyManager> propertyManagerProvider) {
    this.contextProvider = contextProvider;
    this.propertyManagerProvider = propertyManagerProvider;
  }

  /**
   * Each call builds a new service, since this class keeps no reference to what it returns. The
   * context provider is queried before the property manager provider, because Java evaluates the
   * arguments left to right.
   */
  @Override
  public BundleIdPropertyUpdaterService get() {
    return newInstance(contextProvider.get(), propertyManagerProvider.get());
  }

  public static BundleIdPropertyUpdaterService_Factory create(
      Provider<Context> contextProvider, Provider<AnalyticsPropertyManager> propertyManagerProvider) {
    return new BundleIdPropertyUpdaterService_Factory(contextProvider, propertyManagerProvider);
  }

  public static BundleIdPropertyUpdaterService newInstance(Context context,
      AnalyticsPropertyManager propertyManager) {
    return new BundleIdPropertyUpdaterService(context, propertyManager);
  }
}
