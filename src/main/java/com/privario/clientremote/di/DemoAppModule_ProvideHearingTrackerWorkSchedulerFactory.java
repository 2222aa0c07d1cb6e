/*
 * Supplies a HearingGoalsWorkScheduler obtained from
 * DemoAppModule.provideHearingTrackerWorkScheduler. The factory takes no Provider inputs, so
 * creating it triggers no other lookups. Work happens only when get() calls into the module, and a
 * null result is turned into a NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DemoAppModule_ProvideHearingTrackerWorkSchedulerFactory implements Factory<HearingGoalsWorkScheduler> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideHearingTrackerWorkSchedulerFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public HearingGoalsWorkScheduler get() {
    return provideHearingTrackerWorkScheduler(module);
  }

  public static DemoAppModule_ProvideHearingTrackerWorkSchedulerFactory create(
      DemoAppModule module) {
    return new DemoAppModule_ProvideHearingTrackerWorkSchedulerFactory(module);
  }

  // Calls the module and passes its result through Dagger's null check. The module method runs on
  // every call.
  public static HearingGoalsWorkScheduler provideHearingTrackerWorkScheduler(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHearingTrackerWorkScheduler());
  }
}
