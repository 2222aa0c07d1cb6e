/*
 * Builds the scan ViewModel from six inputs: the ApplicationConfiguration, an HaManager, the
 * onboarding navigation, the OnBoardingContext, a DispatcherProvider and the
 * HearingAidAnalyticsLogger. These are forwarded to HearingAidOnboardingViewModelModule.INSTANCE.
 * The instance form stores providers and resolves them lazily in get(), while the static
 * provideScanViewModel takes ready objects for callers that already hold them. Both routes go
 * through the same null check, so they differ only in when dependencies are resolved.
 */
package com.privario.nucleussmart.hearingaid.di;

import androidx.lifecycle.ViewModel;

import com.privario.lego.haapi.HaManager;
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
public final class HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory implements Factory<ViewModel> {
  // This field is named appConfigurationProvider, while the pairing-guide factory calls the same
  // type applicationConfigurationProvider. Dagger matches on the type, not the name.
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<HearingAidOnboardingNavigation> navigationProvider;

  private final Provider<OnBoardingContext> onBoardingContextProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider;

  // Stores the providers without calling them, so building the factory never triggers construction
  // of any dependency.
  public HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.haManagerProvider = haManagerProvider;
    this.navigationProvider = navigationProvider;
    this.onBoardingContextProvider = onBoardingContextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // Six provider calls happen on every get(), in the order written, and nothing is cached
    // between calls.
    return provideScanViewModel(appConfigurationProvider.get(), haManagerProvider.get(), navigationProvider.get(), onBoardingContextProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  // Equivalent to calling the constructor. It returns a new factory each time, unlike the shared
  // instance of the OnBoardingContext factory.
  public static HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory create(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    return new HearingAidOnboardingViewModelModule_ProvideScanViewModelFactory(appConfigurationProvider, haManagerProvider, navigationProvider, onBoardingContextProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  public static ViewModel provideScanViewModel(ApplicationConfiguration appConfiguration,
      HaManager haManager, HearingAidOnboardingNavigation navigation,
      OnBoardingContext onBoardingContext, DispatcherProvider dispatcherProvider,
      HearingAidAnalyticsLogger analyticsLogger) {
    // Delegates to the module's shared INSTANCE and throws NullPointerException if it yields null.
    return Preconditions.checkNotNullFromProvides(HearingAidOnboardingViewModelModule.INSTANCE.provideScanViewModel(appConfiguration, haManager, navigation, onBoardingContext, dispatcherProvider, analyticsLogger));
  }
}
