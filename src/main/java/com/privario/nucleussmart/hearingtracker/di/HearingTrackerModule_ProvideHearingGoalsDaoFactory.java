/*
 * Builds a HearingGoalsDao from NsApi, a HearingGoalsCache and a HearingGoalsWorkScheduler. Each
 * dependency arrives as a Provider and is resolved only inside get(), which feeds all three to
 * HearingTrackerModule.provideHearingGoalsDao and rejects a null result. Because the binding is
 * unscoped, the factory returns the module's result from each call without keeping it.
 */
package com.privario.nucleussmart.hearingtracker.di;

import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.core.data.HearingGoalsCache;
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao;
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler;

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
public final class HearingTrackerModule_ProvideHearingGoalsDaoFactory implements Factory<HearingGoalsDao> {
  private final Provider<NsApi> nsApiProvider;

  private final Provider<HearingGoalsCache> hearingGoalsCacheProvider;

  private final Provider<HearingGoalsWorkScheduler> hearingGoalsWorkSchedulerProvider;

  public HearingTrackerModule_ProvideHearingGoalsDaoFactory(Provider<NsApi> nsApiProvider,
      Provider<HearingGoalsCache> hearingGoalsCacheProvider,
      Provider<HearingGoalsWorkScheduler> hearingGoalsWorkSchedulerProvider) {
    this.nsApiProvider = nsApiProvider;
    this.hearingGoalsCacheProvider = hearingGoalsCacheProvider;
    this.hearingGoalsWorkSchedulerProvider = hearingGoalsWorkSchedulerProvider;
  }

  @Override
  public HearingGoalsDao get() {
    // Arguments are evaluated left to right, so the API is resolved before the cache and the cache
    // before the scheduler. That makes three provider lookups per get().
    return provideHearingGoalsDao(nsApiProvider.get(), hearingGoalsCacheProvider.get(), hearingGoalsWorkSchedulerProvider.get());
  }

  public static HearingTrackerModule_ProvideHearingGoalsDaoFactory create(
      Provider<NsApi> nsApiProvider, Provider<HearingGoalsCache> hearingGoalsCacheProvider,
      Provider<HearingGoalsWorkScheduler> hearingGoalsWorkSchedulerProvider) {
    return new HearingTrackerModule_ProvideHearingGoalsDaoFactory(nsApiProvider, hearingGoalsCacheProvider, hearingGoalsWorkSchedulerProvider);
  }

  // Static path for callers that already hold the three dependencies; it applies the same non-null
  // check as get().
  public static HearingGoalsDao provideHearingGoalsDao(NsApi nsApi,
      HearingGoalsCache hearingGoalsCache,
      HearingGoalsWorkScheduler hearingGoalsWorkScheduler) {
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.provideHearingGoalsDao(nsApi, hearingGoalsCache, hearingGoalsWorkScheduler));
  }
}
