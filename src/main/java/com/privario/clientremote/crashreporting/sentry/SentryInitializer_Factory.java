/*
 * Builds SentryInitializer instances for Dagger from three providers, which supply an
 * AnalyticsDistinctIdProvider, an AnalyticsPropertyManager and a NucleusSmartAnalyticsLogger.
 * get() resolves all three on each call and passes them to newInstance, which calls the
 * constructor, so every call yields a new initializer.
 */
package com.privario.clientremote.crashreporting.sentry;

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SentryInitializer_Factory implements Factory<SentryInitializer> {
  private final Provider<AnalyticsDistinctIdProvider> distinctIdProvider;

  private final Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  // Stores the providers without calling them; a null one only fails later, when get()
  // dereferences it.
  public SentryInitializer_Factory(Provider<AnalyticsDistinctIdProvider> distinctIdProvider,
      Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider) {
    this.distinctIdProvider = distinctIdProvider;
    this.analyticsPropertyManagerProvider = analyticsPropertyManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public SentryInitializer get() {
    // Providers are queried in parameter order. If one throws, the remaining ones are not called
    // and no initializer is created.
    return newInstance(distinctIdProvider.get(), analyticsPropertyManagerProvider.get(), analyticsLoggerProvider.get());
  }

  public static SentryInitializer_Factory create(
      Provider<AnalyticsDistinctIdProvider> distinctIdProvider,
      Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider) {
    return new SentryInitializer_Factory(distinctIdProvider, analyticsPropertyManagerProvider, analyticsLoggerProvider);
  }

  // Lets code that already holds the three dependencies build an initializer directly, bypassing
  // the providers.
  public static SentryInitializer newInstance(AnalyticsDistinctIdProvider distinctIdProvider,
      AnalyticsPropertyManager analyticsPropertyManager,
      NucleusSmartAnalyticsLogger analyticsLogger) {
    return new SentryInitializer(distinctIdProvider, analyticsPropertyManager, analyticsLogger);
  }
}
