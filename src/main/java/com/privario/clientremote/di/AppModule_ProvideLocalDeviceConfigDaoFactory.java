/*
 * Supplies a LocalDeviceConfigurationDataSource by giving an AppDatabase to
 * AppModule.provideLocalDeviceConfigDao. get() resolves the database, delegates to the static
 * helper and fails with NullPointerException if the module returns null.
 */
package com.privario.clientremote.di;

import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource;
import com.privario.clientremote.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded and no field stores the result, so each get() yields whatever the module
 * method returns on that call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideLocalDeviceConfigDaoFactory implements Factory<LocalDeviceConfigurationDataSource> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideLocalDeviceConfigDaoFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LocalDeviceConfigurationDataSource get() {
    // The database is resolved first and the module method runs after it; an exception from the
    // provider ends the call before the module is reached.
    return provideLocalDeviceConfigDao(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvideLocalDeviceConfigDaoFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideLocalDeviceConfigDaoFactory(module, appDatabaseProvider);
  }

  public static LocalDeviceConfigurationDataSource provideLocalDeviceConfigDao(AppModule instance,
      AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDeviceConfigDao(appDatabase));
  }
}
