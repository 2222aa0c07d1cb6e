/*
 * Supplies a HearingAidAnalyticsLogger to the Dagger object graph by taking an AnalyticsAdapter
 * and an OnboardingCommonAnalyticsLogger from their providers and handing both to
 * HearingAidOnboardingModule.INSTANCE. On each call, get() resolves both dependencies again and
 * delegates to the static provideAnalyticsLogger. Callers that already hold both objects can call
 * that static method directly. The factory keeps nothing but the two providers, so every get()
 * asks the module again.
 */
package com.privario.nucleussmart.hearingaid.di;

import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory implements Factory<HearingAidAnalyticsLogger> {
  private final Provider<AnalyticsAdapter> adapterProvider;

  private final Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

  public HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory(
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider) {
    this.adapterProvider = adapterProvider;
    this.onboardingCommonAnalyticsLoggerProvider = onboardingCommonAnalyticsLoggerProvider;
  }

  @Override
  public HearingAidAnalyticsLogger get() {
    // Java evaluates arguments left to right, so the adapter provider is asked first. If it
    // throws, the common logger provider is never called.
    return provideAnalyticsLogger(adapterProvider.get(), onboardingCommonAnalyticsLoggerProvider.get());
  }

  public static HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory create(
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider) {
    return new HearingAidOnboardingModule_ProvideAnalyticsLoggerFactory(adapterProvider, onboardingCommonAnalyticsLoggerProvider);
  }

  public static HearingAidAnalyticsLogger provideAnalyticsLogger(AnalyticsAdapter adapter,
      OnboardingCommonAnalyticsLogger onboardingCommonAnalyticsLogger) {
    // A null result from the module throws NullPointerException here instead of letting null flow
    // into the graph.
    return Preconditions.checkNotNullFromProvides(HearingAidOnboardingModule.INSTANCE.provideAnalyticsLogger(adapter, onboardingCommonAnalyticsLogger));
  }
}
