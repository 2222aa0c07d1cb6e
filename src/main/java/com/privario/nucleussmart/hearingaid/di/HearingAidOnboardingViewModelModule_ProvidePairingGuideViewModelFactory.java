/*
 * Builds the pairing-guide ViewModel from five dependencies: the onboarding navigation, the
 * OnBoardingContext, the ApplicationConfiguration, a DispatcherProvider and the
 * HearingAidAnalyticsLogger. It forwards them to HearingAidOnboardingViewModelModule.INSTANCE. It
 * is the one ViewModel factory in this package that needs no HaManager. get() reads the five
 * providers once per call and passes their values straight through. It keeps no result, so every
 * get() asks the module anew.
 */
package com.privario.nucleussmart.hearingaid.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.hearingaid.OnBoardingContext;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.util.DispatcherProvider;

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
public final class HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory implements Factory<ViewModel> {
  private final Provider<HearingAidOnboardingNavigation> navigationProvider;

  private final Provider<OnBoardingContext> onBoardingContextProvider;

  // ApplicationConfiguration is resolved on each get() like the other inputs, so the next
  // ViewModel built sees whatever this provider returns at that moment.
  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider;

  // The constructor, create() and get() list these five dependencies in one order. Keep them
  // aligned when adding a dependency.
  public HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory(
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    this.navigationProvider = navigationProvider;
    this.onBoardingContextProvider = onBoardingContextProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // Arguments are evaluated left to right, so navigation is resolved first and the analytics
    // logger last.
    return providePairingGuideViewModel(navigationProvider.get(), onBoardingContextProvider.get(), applicationConfigurationProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  public static HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory create(
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    return new HearingAidOnboardingViewModelModule_ProvidePairingGuideViewModelFactory(navigationProvider, onBoardingContextProvider, applicationConfigurationProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  public static ViewModel providePairingGuideViewModel(
      HearingAidOnboardingNavigation navigation, OnBoardingContext onBoardingContext,
      ApplicationConfiguration applicationConfiguration, DispatcherProvider dispatcherProvider,
      HearingAidAnalyticsLogger analyticsLogger) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null and
    // otherwise returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(HearingAidOnboardingViewModelModule.INSTANCE.providePairingGuideViewModel(navigation, onBoardingContext, applicationConfiguration, dispatcherProvider, analyticsLogger));
  }
}
