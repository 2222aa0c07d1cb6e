/*
 * Builds SettingsAnalyticsLogger objects for Dagger by pairing an AnalyticsAdapter with a
 * NucleusSmartCommonAnalyticsLogger. The two providers are stored when the factory is made, either
 * through the constructor or through create. Every get() reads both providers and passes the
 * results to newInstance, which is the only place the logger's constructor is called.
 */
package com.privario.nucleussmart.settings.analytics;

import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsAnalyticsLogger_Factory implements Factory<SettingsAnalyticsLogger> {
  // Read once per get() call, and its value becomes the first constructor argument of the logger.
  private final Provider<AnalyticsAdapter> adapterProvider;

  private final Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider;

  public SettingsAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider) {
    this.adapterProvider = adapterProvider;
    this.nucleusSmartCommonAnalyticsLoggerProvider = nucleusSmartCommonAnalyticsLoggerProvider;
  }

  @Override
  public SettingsAnalyticsLogger get() {
    // Each call builds a new SettingsAnalyticsLogger. Whether the two dependencies are shared
    // between calls depends on the providers, not on this factory.
    return newInstance(adapterProvider.get(), nucleusSmartCommonAnalyticsLoggerProvider.get());
  }

  public static SettingsAnalyticsLogger_Factory create(Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider) {
    return new SettingsAnalyticsLogger_Factory(adapterProvider, nucleusSmartCommonAnalyticsLoggerProvider);
  }

  // Can be called without providers when the caller already holds both dependencies. The argument
  // order is the same as the logger constructor's.
  public static SettingsAnalyticsLogger newInstance(AnalyticsAdapter adapter,
      NucleusSmartCommonAnalyticsLogger nucleusSmartCommonAnalyticsLogger) {
    return new SettingsAnalyticsLogger(adapter, nucleusSmartCommonAnalyticsLogger);
  }
}
