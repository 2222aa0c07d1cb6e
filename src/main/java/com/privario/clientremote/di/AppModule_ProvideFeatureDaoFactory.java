/*
 * Supplies a FeatureAvailabilityDao that AppModule derives from the AppDatabase. The database
 * provider is resolved inside get(), not at construction, and its value goes to the static
 * provideFeatureDao, which rejects a null DAO. The scope metadata is empty and no result is
 * stored. Each get() therefore calls the module again with whatever AppDatabase the provider
 * returns at that moment.
 */
package com.privario.clientremote.di;

import com.privario.clientremote.AppDatabase;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao;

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
public final class AppModule_ProvideFeatureDaoFactory implements Factory<FeatureAvailabilityDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideFeatureDaoFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FeatureAvailabilityDao get() {
    return provideFeatureDao(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvideFeatureDaoFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideFeatureDaoFactory(module, appDatabaseProvider);
  }

  public static FeatureAvailabilityDao provideFeatureDao(AppModule instance,
      AppDatabase appDatabase) {
    // Callers that already hold an AppDatabase can call this directly and skip the Provider.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureDao(appDatabase));
  }
}
