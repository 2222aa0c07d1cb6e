/*
 * Dagger factory that builds a FirmwareUpdateAnalyticsLogger from an AnalyticsAdapter provider.
 * create wraps the provider, get asks it for an adapter, and newInstance does the construction.
 */
package com.privario.wfu.analytics;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped: each get() creates a new FirmwareUpdateAnalyticsLogger.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirmwareUpdateAnalyticsLogger_Factory implements Factory<FirmwareUpdateAnalyticsLogger> {
  /**
   * Held rather than resolved, so each get() asks for the adapter again.
   */
  private final Provider<AnalyticsAdapter> adapterProvider;

  public FirmwareUpdateAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public FirmwareUpdateAnalyticsLogger get() {
    // Resolves the adapter on every call and passes it to newInstance.
    return newInstance(adapterProvider.get());
  }

  public static FirmwareUpdateAnalyticsLogger_Factory create(
      Provider<AnalyticsAdapter> adapterProvider) {
    return new FirmwareUpdateAnalyticsLogger_Factory(adapterProvider);
  }

  /**
   * Builds the logger directly from an adapter already in hand, without a provider.
   */
  public static FirmwareUpdateAnalyticsLogger newInstance(AnalyticsAdapter adapter) {
    return new FirmwareUpdateAnalyticsLogger(adapter);
  }
}
