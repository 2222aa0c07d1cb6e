/*
 * Builds DefaultUpliftLoadingViewModel for Dagger from six injected dependencies. The constructor
 * and create only store one Provider per dependency. get later asks each provider for a value and
 * forwards all six to newInstance, which calls the view model constructor. No state is shared
 * between calls, so every get returns a distinct view model.
 */
package com.privario.nucleussmart.features.uplift.presentation.loading;

import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.core.manager.ErrorStateManager;
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DefaultUpliftLoadingViewModel_Factory implements Factory<DefaultUpliftLoadingViewModel> {
  /**
   * Each field holds a Provider rather than a value, so nothing is resolved until get runs, and
   * each get looks the dependency up again.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<ErrorStateManager> errorStateManagerProvider;

  private final Provider<DomainUploadManager> domainUploadManagerProvider;

  private final Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  /**
   * Keeps the providers as given and invokes none of them here, so a provider that fails only does
   * so later in get.
   */
  public DefaultUpliftLoadingViewModel_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<ErrorStateManager> errorStateManagerProvider,
      Provider<DomainUploadManager> domainUploadManagerProvider,
      Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.errorStateManagerProvider = errorStateManagerProvider;
    this.domainUploadManagerProvider = domainUploadManagerProvider;
    this.checkAccountUpliftProvider = checkAccountUpliftProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
  }

  @Override
  public DefaultUpliftLoadingViewModel get() {
    // Providers are called left to right in constructor order. If any one throws, the exception
    // propagates and no view model is built.
    return newInstance(serviceConnectorProvider.get(), settingsDaoProvider.get(), errorStateManagerProvider.get(), domainUploadManagerProvider.get(), checkAccountUpliftProvider.get(), atlasAccountDaoProvider.get());
  }

  /**
   * Same as calling the constructor: it stores the six providers and calls none of them.
   */
  public static DefaultUpliftLoadingViewModel_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<ErrorStateManager> errorStateManagerProvider,
      Provider<DomainUploadManager> domainUploadManagerProvider,
      Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider) {
    return new DefaultUpliftLoadingViewModel_Factory(serviceConnectorProvider, settingsDaoProvider, errorStateManagerProvider, domainUploadManagerProvider, checkAccountUpliftProvider, atlasAccountDaoProvider);
  }

  /**
   * Takes already resolved dependencies, so a view model can be built without providers. The
   * argument order must match the view model constructor's parameter order.
   */
  public static DefaultUpliftLoadingViewModel newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      SettingsDao settingsDao,
      ErrorStateManager errorStateManager,
      DomainUploadManager domainUploadManager,
      CheckAccountUpliftUseCase checkAccountUplift,
      AtlasAccountDao atlasAccountDao) {
    return new DefaultUpliftLoadingViewModel(serviceConnector, settingsDao, errorStateManager, domainUploadManager, checkAccountUplift, atlasAccountDao);
  }
}
