/*
 * Builds DefaultDataSyncConsentLoadingViewModel instances for Dagger from six dependencies: a
 * service connector, an account DAO, a data sync DAO, a root id provider, a dispatcher provider
 * and the analytics logger. The constructor only stores one Provider per dependency. get()
 * resolves all six when called, in declaration order, and passes them by position to newInstance,
 * which calls the view model constructor. create() is the static route for building the factory
 * from the same six providers.
 */
package com.privario.nucleussmart.datasyncconsent.viewmodel;

import com.privario.cds.RootIdProvider;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDataSyncConsentLoadingViewModel_Factory implements Factory<DefaultDataSyncConsentLoadingViewModel> {
  /**
   * The Provider is typed on a Connector of BaseSpapiService, and this generic type has to match
   * the view model constructor's first parameter for newInstance to compile.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  /**
   * Despite its name, this field holds a Provider of RootIdProvider; get() calls it once per view
   * model to obtain the RootIdProvider itself.
   */
  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<DataSyncAnalyticsLogger> analyticsLoggerProvider;

  public DefaultDataSyncConsentLoadingViewModel_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<DataSyncAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
    this.rootIdProvider = rootIdProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultDataSyncConsentLoadingViewModel get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // never called and no view model is built.
    return newInstance(serviceConnectorProvider.get(), atlasAccountDaoProvider.get(), dataSyncDaoProvider.get(), rootIdProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultDataSyncConsentLoadingViewModel_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<DataSyncAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultDataSyncConsentLoadingViewModel_Factory(serviceConnectorProvider, atlasAccountDaoProvider, dataSyncDaoProvider, rootIdProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  /**
   * Lets a caller that already holds all six dependencies build the view model without providers;
   * the arguments go to the constructor in the same order they arrive.
   */
  public static DefaultDataSyncConsentLoadingViewModel newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, AtlasAccountDao atlasAccountDao,
      DataSyncDao dataSyncDao, RootIdProvider rootIdProvider,
      DispatcherProvider dispatcherProvider, DataSyncAnalyticsLogger analyticsLogger) {
    return new DefaultDataSyncConsentLoadingViewModel(serviceConnector, atlasAccountDao, dataSyncDao, rootIdProvider, dispatcherProvider, analyticsLogger);
  }
}
