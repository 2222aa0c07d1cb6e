/*
 * Builds the main onboarding ViewModel from six dependencies: a Connector for BaseSpapiService, an
 * HaManager, the onboarding navigation, the OnBoardingContext, a DispatcherProvider and an RxJava
 * Observable of ErrorState. get() resolves all six from the stored providers in declaration order
 * and delegates to the static provideHearingAidOnboardingViewModel. That method forwards to
 * HearingAidOnboardingViewModelModule.INSTANCE and rejects a null result. Unlike the other
 * ViewModel factories in this package, it takes no analytics logger but does take the error
 * stream.
 */
package com.privario.nucleussmart.hearingaid.di;

import androidx.lifecycle.ViewModel;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.core.model.ErrorState;
import com.privario.nucleussmart.hearingaid.OnBoardingContext;
import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory implements Factory<ViewModel> {
  // Connector is parameterized with BaseSpapiService, so the graph must bind exactly
  // Connector<BaseSpapiService>. A binding with another type argument does not match this key.
  private final Provider<Connector<BaseSpapiService>> spapiConnectorProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<HearingAidOnboardingNavigation> navigationProvider;

  private final Provider<OnBoardingContext> onBoardingContextProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  // The error stream is bound by its full generic type, Observable<ErrorState>. The factory passes
  // the Observable itself along and never subscribes to it.
  private final Provider<Observable<ErrorState>> errorStateObservableProvider;

  public HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory(
      Provider<Connector<BaseSpapiService>> spapiConnectorProvider,
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<Observable<ErrorState>> errorStateObservableProvider) {
    this.spapiConnectorProvider = spapiConnectorProvider;
    this.haManagerProvider = haManagerProvider;
    this.navigationProvider = navigationProvider;
    this.onBoardingContextProvider = onBoardingContextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.errorStateObservableProvider = errorStateObservableProvider;
  }

  @Override
  public ViewModel get() {
    // All six providers are queried on each call, left to right. An exception from one stops the
    // rest from being asked.
    return provideHearingAidOnboardingViewModel(spapiConnectorProvider.get(), haManagerProvider.get(), navigationProvider.get(), onBoardingContextProvider.get(), dispatcherProvider.get(), errorStateObservableProvider.get());
  }

  public static HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory create(
      Provider<Connector<BaseSpapiService>> spapiConnectorProvider,
      Provider<HaManager> haManagerProvider,
      Provider<HearingAidOnboardingNavigation> navigationProvider,
      Provider<OnBoardingContext> onBoardingContextProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<Observable<ErrorState>> errorStateObservableProvider) {
    return new HearingAidOnboardingViewModelModule_ProvideHearingAidOnboardingViewModelFactory(spapiConnectorProvider, haManagerProvider, navigationProvider, onBoardingContextProvider, dispatcherProvider, errorStateObservableProvider);
  }

  public static ViewModel provideHearingAidOnboardingViewModel(
      Connector<BaseSpapiService> spapiConnector, HaManager haManager,
      HearingAidOnboardingNavigation navigation, OnBoardingContext onBoardingContext,
      DispatcherProvider dispatcherProvider, Observable<ErrorState> errorStateObservable) {
    // A null from the module becomes a NullPointerException here instead of a null ViewModel
    // reaching the screen.
    return Preconditions.checkNotNullFromProvides(HearingAidOnboardingViewModelModule.INSTANCE.provideHearingAidOnboardingViewModel(spapiConnector, haManager, navigation, onBoardingContext, dispatcherProvider, errorStateObservable));
  }
}
