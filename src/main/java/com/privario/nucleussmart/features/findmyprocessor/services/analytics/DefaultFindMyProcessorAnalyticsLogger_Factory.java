/*
 * Builds DefaultFindMyProcessorAnalyticsLogger objects for Dagger from two injected providers. The
 * constructor or create() stores the providers. Each get() then pulls one AnalyticsAdapter and one
 * NucleusSmartCommonAnalyticsLogger from them and hands both to newInstance(), which calls the
 * logger's constructor.
 */
package com.privario.nucleussmart.features.findmyprocessor.services.analytics;

import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFindMyProcessorAnalyticsLogger_Factory implements Factory<DefaultFindMyProcessorAnalyticsLogger> {
  /**
   * Providers are kept rather than resolved, so no dependency is fetched until get() runs.
   */
  private final Provider<AnalyticsAdapter> adapterProvider;

  private final Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider;

  public DefaultFindMyProcessorAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider,
                                                       Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider) {
    this.adapterProvider = adapterProvider;
    this.nucleusSmartCommonAnalyticsLoggerProvider = nucleusSmartCommonAnalyticsLoggerProvider;
  }

  @Override
  public DefaultFindMyProcessorAnalyticsLogger get() {
    // Each call constructs a fresh logger. Java evaluates the arguments left to right, so the
    // adapter is obtained before the common logger.
    return newInstance(adapterProvider.get(), nucleusSmartCommonAnalyticsLoggerProvider.get());
  }

  public static DefaultFindMyProcessorAnalyticsLogger_Factory create(
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider) {
    return new DefaultFindMyProcessorAnalyticsLogger_Factory(adapterProvider, nucleusSmartCommonAnalyticsLoggerProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build a logger without going through any
   * provider.
   */
  public static DefaultFindMyProcessorAnalyticsLogger newInstance(AnalyticsAdapter adapter,
      NucleusSmartCommonAnalyticsLogger nucleusSmartCommonAnalyticsLogger) {
    return new DefaultFindMyProcessorAnalyticsLogger(adapter, nucleusSmartCommonAnalyticsLogger);
  }
}
