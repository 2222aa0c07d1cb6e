/*
 * Supplies a HearingTrackerDao by asking AppModule to derive it from an AppDatabase. get()
 * resolves the database through its provider each time and routes through the static helper, which
 * callers that already hold a database can also use directly.
 */
package com.privario.clientremote.di;

import com.privario.clientremote.AppDatabase;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;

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
public final class AppModule_ProvideHearingTrackerDaoFactory implements Factory<HearingTrackerDao> {
  private final AppModule module;

  // Read only inside get(), so the database is not requested when the factory is built, only when
  // a DAO is first asked for.
  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideHearingTrackerDaoFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HearingTrackerDao get() {
    return provideHearingTrackerDao(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvideHearingTrackerDaoFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideHearingTrackerDaoFactory(module, appDatabaseProvider);
  }

  public static HearingTrackerDao provideHearingTrackerDao(AppModule instance,
      AppDatabase appDatabase) {
    // A null from the module method becomes a NullPointerException here rather than a null DAO
    // further downstream.
    return Preconditions.checkNotNullFromProvides(instance.provideHearingTrackerDao(appDatabase));
  }
}
