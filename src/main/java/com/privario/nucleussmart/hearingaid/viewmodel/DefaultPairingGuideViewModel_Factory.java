/*
 * Produces DefaultPairingGuideViewModel objects for Dagger. The factory keeps five providers from
 * construction, and on each get it pulls one value from each of them. newInstance then feeds those
 * values to the view model constructor in its parameter order: navigation, onboarding context,
 * application configuration, dispatcher provider, analytics logger. No instance is retained, so
 * each get yields a distinct view model.
 */
package com.privario.nucleussmart.hearingaid.viewmodel;

import com.privario.nucleussmart.hearingaid.OnBoardingContext;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultPairingGuideViewModel_Factory implements Factory<DefaultPairingGuideViewModel> {
  private final Provider<HearingAidOnboardingNavigation> navigationProvider;

  private final Provider<OnBoardingContext> onBoardingContextProvider;

  /**
   * Consulted on every get, so if it returns different configuration objects over time, each new
   * view model receives the one current at its creation.
   */
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider;

  /**
   * Only stores the providers and neither calls nor null-checks any of them. Creating the factory
   * therefore does no dependency work, and any failure from a provider appears later, in get.
   */
  public DefaultPairingGuideViewModel_Factory(
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    this.navigationProvider = navigationProvider;
    this.onBoardingContextProvider = onBoardingContextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultPairingGuideViewModel get() {
    // Provider calls run left to right, so if one throws, the ones after it are never asked and no
    // view model is built.
    return newInstance(navigationProvider.get(), onBoardingContextProvider.get(), appConfigurationProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultPairingGuideViewModel_Factory create(
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultPairingGuideViewModel_Factory(navigationProvider, onBoardingContextProvider, appConfigurationProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  /**
   * Takes already resolved dependencies, letting a caller create the view model without going
   * through any provider.
   */
  public static DefaultPairingGuideViewModel newInstance(
      HearingAidOnboardingNavigation navigation, OnBoardingContext onBoardingContext,
      ApplicationConfiguration appConfiguration, DispatcherProvider dispatcherProvider,
      HearingAidAnalyticsLogger analyticsLogger) {
    return new DefaultPairingGuideViewModel(navigation, onBoardingContext, appConfiguration, dispatcherProvider, analyticsLogger);
  }
}
