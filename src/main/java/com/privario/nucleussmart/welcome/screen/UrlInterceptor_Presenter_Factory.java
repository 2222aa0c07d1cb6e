/*
 * Constructs UrlInterceptor.Presenter objects from six providers, covering the BaseSpapiService
 * connector, AccountManager, AtlasAccountDao, DataCleanerAdapter, EnableFeatureUseCase and a
 * DispatcherProvider. A call to get resolves every provider once, left to right, and feeds the
 * values to newInstance, which invokes the Presenter constructor. The factory's only state is its
 * six final provider fields, fixed at construction.
 */
package com.privario.nucleussmart.welcome.screen;

import com.privario.account.AccountManager;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.shared.domain.featureavailability.EnableFeatureUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class UrlInterceptor_Presenter_Factory implements Factory<UrlInterceptor.Presenter> {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<EnableFeatureUseCase> enableFeatureUseCaseProvider;

  // The field named dispatcherProvider is itself a Provider of DispatcherProvider. get calls it
  // once and passes the resulting DispatcherProvider, which newInstance receives as dispatcher.
  private final Provider<DispatcherProvider> dispatcherProvider;

  // Only stores the providers; none is called here, and none is checked for null.
  public UrlInterceptor_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<EnableFeatureUseCase> enableFeatureUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.enableFeatureUseCaseProvider = enableFeatureUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UrlInterceptor.Presenter get() {
    // A fresh presenter comes from each call. If any provider throws, the ones after it are
    // skipped, so a failing accountManagerProvider leaves the last four unresolved.
    return newInstance(serviceConnectorProvider.get(), accountManagerProvider.get(), atlasAccountDaoProvider.get(), dataCleanerAdapterProvider.get(), enableFeatureUseCaseProvider.get(), dispatcherProvider.get());
  }

  // Static shortcut to the constructor with identical parameters and order.
  public static UrlInterceptor_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<EnableFeatureUseCase> enableFeatureUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new UrlInterceptor_Presenter_Factory(serviceConnectorProvider, accountManagerProvider, atlasAccountDaoProvider, dataCleanerAdapterProvider, enableFeatureUseCaseProvider, dispatcherProvider);
  }

  // Accepts resolved dependencies directly, without providers, and forwards them unchanged in the
  // order the presenter constructor expects.
  public static UrlInterceptor.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      AccountManager accountManager, AtlasAccountDao atlasAccountDao,
      DataCleanerAdapter dataCleanerAdapter, EnableFeatureUseCase enableFeatureUseCase,
      DispatcherProvider dispatcher) {
    return new UrlInterceptor.Presenter(serviceConnector, accountManager, atlasAccountDao, dataCleanerAdapter, enableFeatureUseCase, dispatcher);
  }
}
