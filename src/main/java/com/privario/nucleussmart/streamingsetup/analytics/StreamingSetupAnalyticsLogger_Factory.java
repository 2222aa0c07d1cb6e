/*
 * Creates StreamingSetupAnalyticsLogger objects from an AnalyticsAdapter provider. create wraps
 * the provider, and get resolves it on each call and hands the adapter to newInstance, which
 * builds a new logger.
 */
package com.privario.nucleussmart.streamingsetup.analytics;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StreamingSetupAnalyticsLogger_Factory implements Factory<StreamingSetupAnalyticsLogger> {
  private final Provider<AnalyticsAdapter> adapterProvider;

  public StreamingSetupAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public StreamingSetupAnalyticsLogger get() {
    return newInstance(adapterProvider.get());
  }

  public static StreamingSetupAnalyticsLogger_Factory create(
      Provider<AnalyticsAdapter> adapterProvider) {
    return new StreamingSetupAnalyticsLogger_Factory(adapterProvider);
  }

  /**
   * Takes a ready adapter and skips the provider entirely, so callers outside the component can
   * build the logger directly.
   */
  public static StreamingSetupAnalyticsLogger newInstance(AnalyticsAdapter adapter) {
    return new StreamingSetupAnalyticsLogger(adapter);
  }
}
