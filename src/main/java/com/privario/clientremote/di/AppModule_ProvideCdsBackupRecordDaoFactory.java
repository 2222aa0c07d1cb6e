/*
 * Obtains the CdsBackupRecordDao from the AppDatabase through AppModule.provideCdsBackupRecordDao.
 * get() resolves the database provider and hands database and module to the static method, which
 * throws NullPointerException if the module returns null.
 */
package com.privario.clientremote.di;

import com.privario.cds.backup.CdsBackupRecordDao;
import com.privario.clientremote.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded here, so this factory does not hold a single DAO; each get() resolves the
 * database provider and asks the module for a DAO again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCdsBackupRecordDaoFactory implements Factory<CdsBackupRecordDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideCdsBackupRecordDaoFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CdsBackupRecordDao get() {
    return provideCdsBackupRecordDao(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvideCdsBackupRecordDaoFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideCdsBackupRecordDaoFactory(module, appDatabaseProvider);
  }

  public static CdsBackupRecordDao provideCdsBackupRecordDao(AppModule instance,
      AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideCdsBackupRecordDao(appDatabase));
  }
}
