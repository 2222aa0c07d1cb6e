/*
 * Supplies an HaManager that AppModule builds from an HaDao and the ApplicationConfiguration,
 * under a javax.inject.Named qualifier. Both dependency providers are stored at construction and
 * read only in get(). get() forwards their values to the static provideHearingAidManager, which
 * makes the module call and the null check. The recorded AppScope does not cause caching here:
 * each get() resolves both providers again and asks the module for a manager.
 */
package com.privario.clientremote.di;

import com.privario.lego.haapi.HaDao;
import com.privario.lego.haapi.HaManager;
import com.privario.sabretooth.model.ApplicationConfiguration;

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
    "rawtypes"
})
public final class AppModule_ProvideHearingAidManagerFactory implements Factory<HaManager> {
  private final AppModule module;

  private final Provider<HaDao> haDaoProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  public AppModule_ProvideHearingAidManagerFactory(AppModule module,
      Provider<HaDao> haDaoProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    this.module = module;
    this.haDaoProvider = haDaoProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public HaManager get() {
    // The HaDao is resolved before the configuration; if its provider throws, the configuration is
    // never requested.
    return provideHearingAidManager(module, haDaoProvider.get(), appConfigurationProvider.get());
  }

  public static AppModule_ProvideHearingAidManagerFactory create(AppModule module,
      Provider<HaDao> haDaoProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    return new AppModule_ProvideHearingAidManagerFactory(module, haDaoProvider, appConfigurationProvider);
  }

  public static HaManager provideHearingAidManager(AppModule instance, HaDao haDao,
      ApplicationConfiguration appConfiguration) {
    return Preconditions.checkNotNullFromProvides(instance.provideHearingAidManager(haDao, appConfiguration));
  }
}
