/*
 * Supplies OnboardingCommonAnalyticsLogger objects as a Dagger Factory. It holds two providers,
 * and each get() call asks both for a dependency and hands them to the constructor. The static
 * create and newInstance methods let callers build the factory or the logger directly.
 */
package com.privario.nucleussmart.onboarding.analytics;

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OnboardingCommonAnalyticsLogger_Factory implements Factory<OnboardingCommonAnalyticsLogger> {
  private final Provider<AnalyticsAdapter> adapterProvider;

  private final Provider<NucleusSmartAnalyticsLogger> nucleusSmartAnalyticsLoggerProvider;

  public OnboardingCommonAnalyticsLogger_Factory(Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartAnalyticsLogger> nucleusSmartAnalyticsLoggerProvider) {
    this.adapterProvider = adapterProvider;
    this.nucleusSmartAnalyticsLoggerProvider = nucleusSmartAnalyticsLoggerProvider;
  }

  /**
   * No instance is cached here: every call builds a new logger from whatever the two providers
   * return at that moment.
   */
  @Override
  public OnboardingCommonAnalyticsLogger get() {
    return newInstance(adapterProvider.get(), nucleusSmartAnalyticsLoggerProvider.get());
  }

  public static OnboardingCommonAnalyticsLogger_Factory create(
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartAnalyticsLogger> nucleusSmartAnalyticsLoggerProvider) {
    return new OnboardingCommonAnalyticsLogger_Factory(adapterProvider, nucleusSmartAnalyticsLoggerProvider);
  }

  /**
   * Skips the providers, so callers can pass dependencies they already hold.
   */
  public static OnboardingCommonAnalyticsLogger newInstance(AnalyticsAdapter adapter,
      NucleusSmartAnalyticsLogger nucleusSmartAnalyticsLogger) {
    return new OnboardingCommonAnalyticsLogger(adapter, nucleusSmartAnalyticsLogger);
  }
}
