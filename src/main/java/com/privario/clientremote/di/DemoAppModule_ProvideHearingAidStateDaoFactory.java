/*
 * Supplies a HearingAidStateDao through DemoAppModule.provideHearingAidStateDao. get() forwards to
 * the static method, so the instance route and the static route share one null check. With no
 * scope recorded, each call leads to a new call on the module.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.HearingAidStateDao;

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
public final class DemoAppModule_ProvideHearingAidStateDaoFactory implements Factory<HearingAidStateDao> {
  // Set at construction and never replaced. A null module fails on the first get(), not here.
  private final DemoAppModule module;

  public DemoAppModule_ProvideHearingAidStateDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public HearingAidStateDao get() {
    return provideHearingAidStateDao(module);
  }

  public static DemoAppModule_ProvideHearingAidStateDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideHearingAidStateDaoFactory(module);
  }

  public static HearingAidStateDao provideHearingAidStateDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHearingAidStateDao());
  }
}
