/*
 * Supplies the tips screen ViewModel for injection. It pulls an analytics logger from its provider
 * and passes it to the module's static provide method, which builds the ViewModel; callers see the
 * result only as the ViewModel type.
 */
package com.privario.nucleussmart.hearingtracker.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger;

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
public final class HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory implements Factory<ViewModel> {
  // Only the provider is held, so a logger is fetched anew on every get() call rather than once at
  // construction.
  private final Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider;

  public HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory(
      Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    return provideHearingTrackerTipsViewModel(analyticsLoggerProvider.get());
  }

  public static HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory create(
      Provider<HearingTrackerAnalyticsLogger> analyticsLoggerProvider) {
    return new HearingTrackerViewModelModule_ProvideHearingTrackerTipsViewModelFactory(analyticsLoggerProvider);
  }

  public static ViewModel provideHearingTrackerTipsViewModel(
      HearingTrackerAnalyticsLogger analyticsLogger) {
    // If the module method returns null, a NullPointerException is raised here, so null is never
    // injected as the ViewModel.
    return Preconditions.checkNotNullFromProvides(HearingTrackerViewModelModule.provideHearingTrackerTipsViewModel(analyticsLogger));
  }
}
