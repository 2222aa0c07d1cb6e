/*
 * Builds PinPropertyUpdaterService objects for Dagger. get() takes a Context and an
 * AnalyticsAdapter from the stored providers, in that order, and passes them through newInstance
 * to the constructor. create wraps the public constructor with the same two providers.
 */
package com.privario.nucleussmart.features.appanalytics.services.security;

import android.content.Context;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PinPropertyUpdaterService_Factory implements Factory<PinPropertyUpdaterService> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsAdapter> analyticsAdapterProvider;

  public PinPropertyUpdaterService_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsAdapter> analyticsAdapterProvider) {
    this.contextProvider = contextProvider;
    this.analyticsAdapterProvider = analyticsAdapterProvider;
  }

  @Override
  public PinPropertyUpdaterService get() {
    return newInstance(contextProvider.get(), analyticsAdapterProvider.get());
  }

  public static PinPropertyUpdaterService_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsAdapter> analyticsAdapterProvider) {
    return new PinPropertyUpdaterService_Factory(contextProvider, analyticsAdapterProvider);
  }

  /**
   * Static and independent of any factory instance, so code that already holds both values can
   * build the service without providers. Each call returns a new object.
   */
  public static PinPropertyUpdaterService newInstance(Context context,
      AnalyticsAdapter analyticsAdapter) {
    return new PinPropertyUpdaterService(context, analyticsAdapter);
  }
}
