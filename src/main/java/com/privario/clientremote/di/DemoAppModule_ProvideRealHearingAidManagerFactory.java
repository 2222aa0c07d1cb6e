/*
 * Builds the HaManager binding marked with a javax.inject.Named qualifier by passing an HaDao into
 * DemoAppModule.provideRealHearingAidManager; the HaDao is fetched from its provider when get()
 * runs. Under javax.inject rules the qualifier keeps this binding apart from an unqualified
 * HaManager, so an injection point needs the matching Named value to receive it.
 */
package com.privario.clientremote.di;

import com.privario.lego.haapi.HaDao;
import com.privario.lego.haapi.HaManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideRealHearingAidManagerFactory implements Factory<HaManager> {
  private final DemoAppModule module;

  // Held as a Provider rather than an HaDao, so the DAO is requested on each get() call, not at
  // construction.
  private final Provider<HaDao> haDaoProvider;

  public DemoAppModule_ProvideRealHearingAidManagerFactory(DemoAppModule module,
      Provider<HaDao> haDaoProvider) {
    this.module = module;
    this.haDaoProvider = haDaoProvider;
  }

  @Override
  public HaManager get() {
    return provideRealHearingAidManager(module, haDaoProvider.get());
  }

  public static DemoAppModule_ProvideRealHearingAidManagerFactory create(DemoAppModule module,
      Provider<HaDao> haDaoProvider) {
    return new DemoAppModule_ProvideRealHearingAidManagerFactory(module, haDaoProvider);
  }

  public static HaManager provideRealHearingAidManager(DemoAppModule instance, HaDao haDao) {
    // A null from the module method throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRealHearingAidManager(haDao));
  }
}
