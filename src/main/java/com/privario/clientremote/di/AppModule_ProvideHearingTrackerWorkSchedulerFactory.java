/*
 * Supplies a HearingGoalsWorkScheduler straight from AppModule.provideHearingTrackerWorkScheduler,
 * which takes no inputs, so the module is the factory's only state.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records the binding as belonging to AppScope, but the factory itself caches nothing, so each
 * get() calls the module again and any single-instance behaviour must come from whatever wraps
 * this factory.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideHearingTrackerWorkSchedulerFactory implements Factory<HearingGoalsWorkScheduler> {
  private final AppModule module;

  public AppModule_ProvideHearingTrackerWorkSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HearingGoalsWorkScheduler get() {
    return provideHearingTrackerWorkScheduler(module);
  }

  public static AppModule_ProvideHearingTrackerWorkSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideHearingTrackerWorkSchedulerFactory(module);
  }

  public static HearingGoalsWorkScheduler provideHearingTrackerWorkScheduler(AppModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHearingTrackerWorkScheduler());
  }
}
