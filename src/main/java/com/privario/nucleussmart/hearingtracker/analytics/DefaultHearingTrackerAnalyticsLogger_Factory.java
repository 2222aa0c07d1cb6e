/*
 * Builds DefaultHearingTrackerAnalyticsLogger objects for Dagger. The factory keeps a provider of
 * AnalyticsAdapter. On each get(), it asks that provider for an adapter and passes it to
 * newInstance, which calls the logger's constructor.
 */
package com.privario.nucleussmart.hearingtracker.analytics;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultHearingTrackerAnalyticsLogger_Factory implements Factory<DefaultHearingTrackerAnalyticsLogger> {
  // This provider is queried once per get() call. Whether the logger receives a shared or a fresh
  // adapter depends on how the provider is bound.
  private final Provider<AnalyticsAdapter> analyticsAdapterProvider;

  public DefaultHearingTrackerAnalyticsLogger_Factory(
      Provider<AnalyticsAdapter> analyticsAdapterProvider) {
    this.analyticsAdapterProvider = analyticsAdapterProvider;
  }

  @Override
  public DefaultHearingTrackerAnalyticsLogger get() {
    return newInstance(analyticsAdapterProvider.get());
  }

  public static DefaultHearingTrackerAnalyticsLogger_Factory create(
      Provider<AnalyticsAdapter> analyticsAdapterProvider) {
    return new DefaultHearingTrackerAnalyticsLogger_Factory(analyticsAdapterProvider);
  }

  // This static path bypasses the provider, so callers can build a logger directly from an adapter
  // they already hold.
  public static DefaultHearingTrackerAnalyticsLogger newInstance(
      AnalyticsAdapter analyticsAdapter) {
    return new DefaultHearingTrackerAnalyticsLogger(analyticsAdapter);
  }
}
