/*
 * Builds the Cds by gathering five inputs and passing them to DemoAppModule.provideCds. Four
 * inputs (configuration, application state stream, account manager, data sync DAO) are resolved
 * from their Providers on every get(), while the RootIdProvider is passed on as an unresolved
 * Provider, so the module decides when, or whether, to fetch it. The null-checked result is
 * returned.
 */
package com.privario.clientremote.di;

import com.privario.account.AccountManager;
import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.sabretooth.data.DataSyncDao;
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
public final class DemoAppModule_ProvideCdsFactory implements Factory<Cds> {
  private final DemoAppModule module;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<Observable<ApplicationState>> applicationStateProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Unlike the other Provider fields, this one is never called here; it is forwarded as is to the
   * module.
   */
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  public DemoAppModule_ProvideCdsFactory(
      DemoAppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<DataSyncDao> dataSyncDaoProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.applicationStateProvider = applicationStateProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.rootIdProvider = rootIdProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
  }

  @Override
  public Cds get() {
    // Java evaluates arguments left to right, so the Providers are resolved in the order
    // configuration, application state, account manager, then data sync DAO; if one throws, the
    // later ones are not called and no Cds is built.
    return provideCds(module, appConfigurationProvider.get(), applicationStateProvider.get(), accountManagerProvider.get(), rootIdProvider, dataSyncDaoProvider.get());
  }

  public static DemoAppModule_ProvideCdsFactory create(
      DemoAppModule module,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<Observable<ApplicationState>> applicationStateProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RootIdProvider> rootIdProvider,
      Provider<DataSyncDao> dataSyncDaoProvider) {
    return new DemoAppModule_ProvideCdsFactory(module, appConfigurationProvider, applicationStateProvider, accountManagerProvider, rootIdProvider, dataSyncDaoProvider);
  }

  /**
   * The rootIdProvider parameter stays a Provider here too, so direct callers must supply a
   * Provider, not a RootIdProvider.
   */
  public static Cds provideCds(DemoAppModule instance,
      ApplicationConfiguration appConfiguration, Observable<ApplicationState> applicationState,
      AccountManager accountManager, Provider<RootIdProvider> rootIdProvider,
      DataSyncDao dataSyncDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideCds(appConfiguration, applicationState, accountManager, rootIdProvider, dataSyncDao));
  }
}
