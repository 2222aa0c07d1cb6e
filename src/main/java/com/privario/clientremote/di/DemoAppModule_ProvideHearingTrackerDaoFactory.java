/*
 * Supplies a HearingTrackerDao from DemoAppModule.provideHearingTrackerDao and has no dependencies
 * of its own. Its only state is the module reference set once in the constructor, and get()
 * null-checks the returned DAO before handing it out.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;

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
public final class DemoAppModule_ProvideHearingTrackerDaoFactory implements Factory<HearingTrackerDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideHearingTrackerDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public HearingTrackerDao get() {
    return provideHearingTrackerDao(module);
  }

  public static DemoAppModule_ProvideHearingTrackerDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideHearingTrackerDaoFactory(module);
  }

  // Callers that need the value once can use this without building a factory object.
  public static HearingTrackerDao provideHearingTrackerDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHearingTrackerDao());
  }
}
