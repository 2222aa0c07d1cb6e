/*
 * Builds UpliftAnalyticsLogger objects for Dagger. create wraps a Provider of AnalyticsAdapter,
 * get pulls an adapter from it on each call, and newInstance hands that adapter to the logger's
 * constructor.
 */
package com.privario.nucleussmart.features.uplift.domain.analytics;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UpliftAnalyticsLogger_Factory implements Factory<UpliftAnalyticsLogger> {
  /**
   * Kept as a Provider so the adapter is fetched only when get runs, not when the factory is made.
   */
  private final Provider<AnalyticsAdapter> adapterProvider;

  public UpliftAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public UpliftAnalyticsLogger get() {
    return newInstance(adapterProvider.get());
  }

  public static UpliftAnalyticsLogger_Factory create(Provider<AnalyticsAdapter> adapterProvider) {
    return new UpliftAnalyticsLogger_Factory(adapterProvider);
  }

  public static UpliftAnalyticsLogger newInstance(AnalyticsAdapter adapter) {
    return new UpliftAnalyticsLogger(adapter);
  }
}
