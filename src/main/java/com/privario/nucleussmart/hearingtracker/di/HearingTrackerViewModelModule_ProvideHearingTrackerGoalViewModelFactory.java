/*
 * Builds the ViewModel returned by
 * HearingTrackerViewModelModule.provideHearingTrackerGoalViewModel from a HearingGoalsDao, the
 * RootIdProvider and a HearingTrackerAnalyticsLogger. The result is typed only as the androidx
 * ViewModel base class, so its concrete class is not visible through this binding. The binding is
 * unscoped, so each get() resolves all three providers and calls the module method again.
 */
package com.privario.nucleussmart.hearingtracker.di;

import androidx.lifecycle.ViewModel;

import com.privario.cds.RootIdProvider;
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;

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
public final class HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory implements Factory<ViewModel> {
  private final Provider<HearingGoalsDao> hearingGoalsDaoProvider;

  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider;

  public HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory(
      Provider<HearingGoalsDao> hearingGoalsDaoProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider) {
    this.hearingGoalsDaoProvider = hearingGoalsDaoProvider;
    this.rootIdProvider = rootIdProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // Providers are read left to right, first the DAO, then the RootIdProvider, then the logger,
    // with one lookup each per call.
    return provideHearingTrackerGoalViewModel(hearingGoalsDaoProvider.get(), rootIdProvider.get(), analyticsLoggerProvider.get());
  }

  public static HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory create(
      Provider<HearingGoalsDao> hearingGoalsDaoProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider) {
    return new HearingTrackerViewModelModule_ProvideHearingTrackerGoalViewModelFactory(hearingGoalsDaoProvider, rootIdProvider, analyticsLoggerProvider);
  }

  public static ViewModel provideHearingTrackerGoalViewModel(HearingGoalsDao hearingGoalsDao,
      RootIdProvider rootIdProvider, HearingTrackerAnalyticsLogger analyticsLogger) {
    // A null ViewModel from the module method causes a NullPointerException here instead of being
    // handed to the caller.
    return Preconditions.checkNotNullFromProvides(HearingTrackerViewModelModule.provideHearingTrackerGoalViewModel(hearingGoalsDao, rootIdProvider, analyticsLogger));
  }
}
