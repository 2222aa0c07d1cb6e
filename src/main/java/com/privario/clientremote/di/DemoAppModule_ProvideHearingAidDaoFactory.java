/*
 * Supplies an HaDao by calling DemoAppModule.provideHearingAidDao and null-checking the result. No
 * scope or qualifier is recorded and get() caches nothing, so each request runs the module method
 * again.
 */
package com.privario.clientremote.di;

import com.privario.lego.haapi.HaDao;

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
public final class DemoAppModule_ProvideHearingAidDaoFactory implements Factory<HaDao> {
  private final DemoAppModule module;

  public DemoAppModule_ProvideHearingAidDaoFactory(DemoAppModule module) {
    this.module = module;
  }

  @Override
  public HaDao get() {
    return provideHearingAidDao(module);
  }

  public static DemoAppModule_ProvideHearingAidDaoFactory create(DemoAppModule module) {
    return new DemoAppModule_ProvideHearingAidDaoFactory(module);
  }

  // This static form is for callers that already hold the module. It throws NullPointerException
  // on a null result.
  public static HaDao provideHearingAidDao(DemoAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHearingAidDao());
  }
}
