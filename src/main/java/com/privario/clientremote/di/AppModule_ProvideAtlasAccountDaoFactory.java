/*
 * Creates the AtlasAccountDao, which the module builds from an analytics logger. get() first
 * resolves the logger through its provider, then passes module and logger to the static
 * provideAtlasAccountDao, which calls the module and throws NullPointerException on a null result.
 * The factory stores only the module and the logger provider, so each get() call looks the logger
 * up again.
 */
package com.privario.clientremote.di;

import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAtlasAccountDaoFactory implements Factory<AtlasAccountDao> {
  private final AppModule module;

  /**
   * Held unresolved and read only inside get(), so the factory can be built before any logger
   * exists.
   */
  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  public AppModule_ProvideAtlasAccountDaoFactory(AppModule module,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public AtlasAccountDao get() {
    return provideAtlasAccountDao(module, analyticsLoggerProvider.get());
  }

  public static AppModule_ProvideAtlasAccountDaoFactory create(AppModule module,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider) {
    return new AppModule_ProvideAtlasAccountDaoFactory(module, analyticsLoggerProvider);
  }

  public static AtlasAccountDao provideAtlasAccountDao(AppModule instance,
      NucleusSmartAnalyticsLogger analyticsLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideAtlasAccountDao(analyticsLogger));
  }
}
