/*
 * Supplies an HaDao from AppModule.provideHearingAidDao without resolving any dependencies; HaDao
 * is also the type the HaManager factory takes a provider for. The binding is unscoped and no
 * instance is kept, so every get() runs the module method.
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
public final class AppModule_ProvideHearingAidDaoFactory implements Factory<HaDao> {
  private final AppModule module;

  public AppModule_ProvideHearingAidDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HaDao get() {
    return provideHearingAidDao(module);
  }

  public static AppModule_ProvideHearingAidDaoFactory create(AppModule module) {
    return new AppModule_ProvideHearingAidDaoFactory(module);
  }

  public static HaDao provideHearingAidDao(AppModule instance) {
    // Throws NullPointerException if the module returns a null HaDao.
    return Preconditions.checkNotNullFromProvides(instance.provideHearingAidDao());
  }
}
