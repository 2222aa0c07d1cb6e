/*
 * Builds the ViewModel returned by provideConnectViewModel from five dependencies: an HaManager,
 * the onboarding navigation, the OnBoardingContext, a DispatcherProvider and the
 * HearingAidAnalyticsLogger. These come from their providers and are passed to
 * HearingAidOnboardingViewModelModule.INSTANCE. The binding type is the base ViewModel, so
 * consumers receive it without its concrete class. Providers are stored at construction and only
 * read inside get(), so each get() resolves a fresh set of dependencies before calling the module.
 */
package com.privario.nucleussmart.hearingaid.di;

import androidx.lifecycle.ViewModel;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.hearingaid.OnBoardingContext;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation;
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
public final class HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory implements Factory<ViewModel> {
  private final Provider<HaManager> haManagerProvider;

  private final Provider<HearingAidOnboardingNavigation> navigationProvider;

  private final Provider<OnBoardingContext> onBoardingContextProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider;

  // Parameter order matches the argument order of provideConnectViewModel, and create() and get()
  // use the same order. When adding or reordering a dependency, change all three together.
  public HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory(
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    this.haManagerProvider = haManagerProvider;
    this.navigationProvider = navigationProvider;
    this.onBoardingContextProvider = onBoardingContextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // Each provider is called once per get(), left to right. Whether it hands back a new or a
    // shared object depends on that provider, not on this class.
    return provideConnectViewModel(haManagerProvider.get(), navigationProvider.get(), onBoardingContextProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  public static HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory create(
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    return new HearingAidOnboardingViewModelModule_ProvideConnectViewModelFactory(haManagerProvider, navigationProvider, onBoardingContextProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  public static ViewModel provideConnectViewModel(HaManager haManager,
      HearingAidOnboardingNavigation navigation, OnBoardingContext onBoardingContext,
      DispatcherProvider dispatcherProvider, HearingAidAnalyticsLogger analyticsLogger) {
    // The module's result is checked for null before it is returned, so a null ViewModel surfaces
    // as NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(HearingAidOnboardingViewModelModule.INSTANCE.provideConnectViewModel(haManager, navigation, onBoardingContext, dispatcherProvider, analyticsLogger));
  }
}
