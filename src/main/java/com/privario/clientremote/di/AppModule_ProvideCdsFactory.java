/*
 * Assembles the Cds object from nine provider-supplied inputs: the Atlas configuration manager,
 * the application configuration, application state, the account manager, the backup DAO, the
 * backup work queue, the data sync DAO, a root id source and the Atlas account DAO. get() resolves
 * eight of the providers in argument order and passes the values to the static provideCds, which
 * forwards them to the module and throws NullPointerException on a null result. The RootIdProvider
 * is the exception: its Provider is handed to the module unresolved, so the module decides when,
 * or whether, a RootIdProvider is obtained.
 */
package com.privario.clientremote.di;

import com.privario.account.AccountManager;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.cds.backup.CdsBackupRecordDao;
import com.privario.cds.backup.work.QueueCdsBackupWork;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.sabretooth.model.ApplicationState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCdsFactory implements Factory<Cds> {
  private final AppModule module;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  /**
   * Application state arrives as an Observable of ApplicationState. get() resolves the provider to
   * obtain the stream object itself and passes that along.
   */
  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CdsBackupRecordDao> cdsBackupRecordDaoProvider;

  private final Provider<QueueCdsBackupWork> queueCdsBackupWorkProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  /**
   * Unlike the other fields, this one is never resolved inside the factory; it passes through as a
   * Provider so the module can fetch the RootIdProvider later.
   */
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  /**
   * Each argument is stored without being called, so no dependency is resolved at construction.
   */
  public AppModule_ProvideCdsFactory(AppModule module,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CdsBackupRecordDao> cdsBackupRecordDaoProvider,
      Provider<QueueCdsBackupWork> queueCdsBackupWorkProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    this.module = module;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.applicationStateProvider = applicationStateProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.cdsBackupRecordDaoProvider = cdsBackupRecordDaoProvider;
    this.queueCdsBackupWorkProvider = queueCdsBackupWorkProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
    this.rootIdProvider = rootIdProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
  }

  @Override
  public Cds get() {
    // Arguments are evaluated left to right, so the providers run in the order listed, from
    // atlasConfigurationManagerProvider first to atlasAccountDaoProvider last. rootIdProvider is
    // passed as-is, with no get() call. Reordering the parameters changes which provider runs
    // first.
    return provideCds(module, atlasConfigurationManagerProvider.get(), appConfigurationProvider.get(), applicationStateProvider.get(), accountManagerProvider.get(), cdsBackupRecordDaoProvider.get(), queueCdsBackupWorkProvider.get(), dataSyncDaoProvider.get(), rootIdProvider, atlasAccountDaoProvider.get());
  }

  public static AppModule_ProvideCdsFactory create(AppModule module,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CdsBackupRecordDao> cdsBackupRecordDaoProvider,
      Provider<QueueCdsBackupWork> queueCdsBackupWorkProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    return new AppModule_ProvideCdsFactory(module, atlasConfigurationManagerProvider, appConfigurationProvider, applicationStateProvider, accountManagerProvider, cdsBackupRecordDaoProvider, queueCdsBackupWorkProvider, dataSyncDaoProvider, rootIdProvider, atlasAccountDaoProvider);
  }

  /**
   * Parameter order must match both the call in get() and the module's provideCds signature.
   * rootIdProvider keeps the Provider type here, while every other input is a resolved value.
   */
  public static Cds provideCds(AppModule instance,
      AtlasConfigurationManager atlasConfigurationManager,
      ApplicationConfiguration appConfiguration,
      Observable<ApplicationState> applicationState, AccountManager accountManager,
      CdsBackupRecordDao cdsBackupRecordDao, QueueCdsBackupWork queueCdsBackupWork,
      DataSyncDao dataSyncDao, Provider<RootIdProvider> rootIdProvider,
      AtlasAccountDao atlasAccountDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideCds(atlasConfigurationManager, appConfiguration, applicationState, accountManager, cdsBackupRecordDao, queueCdsBackupWork, dataSyncDao, rootIdProvider, atlasAccountDao));
  }
}
