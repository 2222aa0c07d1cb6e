/*
 * Supplies DefaultConnectViewModel instances through Dagger's Factory interface. The constructor,
 * or the static create method, stores five providers. Each get call then asks every provider for
 * one value and passes the five values to newInstance, which invokes the view model constructor.
 * Nothing is cached, so two get calls return two separate view models, each built from whatever
 * the providers hand out at that moment.
 */
package com.privario.nucleussmart.hearingaid.viewmodel;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.hearingaid.OnBoardingContext;
import com.privario.nucleussmart.hearingaid.analytics.HearingAidAnalyticsLogger;
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultConnectViewModel_Factory implements Factory<DefaultConnectViewModel> {
  /**
   * Stored unresolved, like the four fields below. The constructor checks none of them, so a null
   * provider only shows up as a NullPointerException when get first runs.
   */
  private final Provider<HaManager> haManagerProvider;

  private final Provider<HearingAidOnboardingNavigation> navigationProvider;

  private final Provider<OnBoardingContext> onBoardingContextProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider;

  public DefaultConnectViewModel_Factory(Provider<HaManager> haManagerProvider,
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

  /**
   * Every call builds a new view model. The hearing aid manager, navigation, onboarding context,
   * dispatcher provider and analytics logger are fetched in that order, which matches the
   * parameters of newInstance.
   */
  @Override
  public DefaultConnectViewModel get() {
    return newInstance(haManagerProvider.get(), navigationProvider.get(), onBoardingContextProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with these providers, and adds no checks or
   * caching.
   */
  public static DefaultConnectViewModel_Factory create(
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HearingAidAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultConnectViewModel_Factory(haManagerProvider, navigationProvider, onBoardingContextProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  /**
   * Calls the view model constructor directly with dependencies the caller already holds, so no
   * provider lookup happens on this path.
   */
  public static DefaultConnectViewModel newInstance(HaManager haManager,
      HearingAidOnboardingNavigation navigation, OnBoardingContext onBoardingContext,
      DispatcherProvider dispatcherProvider,
      HearingAidAnalyticsLogger analyticsLogger) {
    return new DefaultConnectViewModel(haManager, navigation, onBoardingContext, dispatcherProvider, analyticsLogger);
  }
}
