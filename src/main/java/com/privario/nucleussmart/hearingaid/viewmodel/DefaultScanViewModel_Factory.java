/*
 * Creates DefaultScanViewModel instances through Dagger's Factory contract. Six providers are
 * captured at construction, and get asks each of them once per call. The order is application
 * configuration, hearing aid manager, navigation, onboarding context, dispatcher provider,
 * analytics logger, and get forwards the results to newInstance, which runs the view model
 * constructor with the same argument order. The factory keeps no view model, so every get returns
 * a new one. create offers a static route to the factory, and newInstance a static route to a view
 * model.
 */
package com.privario.nucleussmart.hearingaid.viewmodel;

import com.privario.lego.haapi.HaManager;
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
public final class DefaultScanViewModel_Factory implements Factory<DefaultScanViewModel> {
  /**
   * The fields follow the view model constructor's parameter order, with the application
   * configuration first and the analytics logger last.
   */
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<HearingAidOnboardingNavigation> navigationProvider;

  private final Provider<OnBoardingContext> onBoardingContextProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider;

  /**
   * Assigns the six providers as given without calling them. A null argument is accepted here and
   * only fails once get dereferences it.
   */
  public DefaultScanViewModel_Factory(Provider<ApplicationConfiguration> appConfigurationProvider,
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
  public DefaultScanViewModel get() {
    // If any provider throws, the exception propagates out of get, and the providers later in the
    // argument list are not consulted.
    return newInstance(appConfigurationProvider.get(), haManagerProvider.get(), navigationProvider.get(), onBoardingContextProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Equivalent to the public constructor with identical parameters.
   */
  public static DefaultScanViewModel_Factory create(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultScanViewModel_Factory(appConfigurationProvider, haManagerProvider, navigationProvider, onBoardingContextProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  /**
   * Builds a view model from values instead of providers, so each call uses exactly the objects
   * passed in.
   */
  public static DefaultScanViewModel newInstance(ApplicationConfiguration appConfiguration,
      HaManager haManager, HearingAidOnboardingNavigation navigation,
      OnBoardingContext onBoardingContext, DispatcherProvider dispatcherProvider,
      HearingAidAnalyticsLogger analyticsLogger) {
    return new DefaultScanViewModel(appConfiguration, haManager, navigation, onBoardingContext, dispatcherProvider, analyticsLogger);
  }
}
