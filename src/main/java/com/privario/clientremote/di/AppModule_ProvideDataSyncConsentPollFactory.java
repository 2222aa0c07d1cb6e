/*
 * Supplies a DataSyncConsentPoll by resolving a DataSyncDao, passing it to AppModule's
 * provideDataSyncConsentPoll and checking the result for null.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.work.DataSyncConsentPoll;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope is only recorded here; each get still calls the module again.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideDataSyncConsentPollFactory implements Factory<DataSyncConsentPoll> {
  private final AppModule module;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  public AppModule_ProvideDataSyncConsentPollFactory(AppModule module,
      Provider<DataSyncDao> dataSyncDaoProvider) {
    this.module = module;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
  }

  @Override
  public DataSyncConsentPoll get() {
    // The DataSyncDao is obtained before the module is called, so a failing DAO provider stops the
    // poll from being built at all.
    return provideDataSyncConsentPoll(module, dataSyncDaoProvider.get());
  }

  public static AppModule_ProvideDataSyncConsentPollFactory create(AppModule module,
      Provider<DataSyncDao> dataSyncDaoProvider) {
    return new AppModule_ProvideDataSyncConsentPollFactory(module, dataSyncDaoProvider);
  }

  public static DataSyncConsentPoll provideDataSyncConsentPoll(AppModule instance,
      DataSyncDao dataSyncDao) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDataSyncConsentPoll(dataSyncDao));
  }
}
