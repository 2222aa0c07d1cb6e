/*
 * Supplies Splash.Presenter objects from five providers: a BaseSpapiService connector, an
 * AtlasConfigurationManager, an ApplicationConfiguration, an AtlasAccountDao and a
 * MigrateLegacyFeaturesUseCase. The providers are stored at construction and called only inside
 * get, once each per presenter and in the order listed. newInstance then runs the Presenter
 * constructor. Nothing else is kept, so repeated get calls are independent of each other.
 */
package com.privario.nucleussmart.welcome.screen;

import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.shared.domain.featureavailability.MigrateLegacyFeaturesUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.manager.AtlasConfigurationManager;
import com.privario.sabretooth.model.ApplicationConfiguration;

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
public final class Splash_Presenter_Factory implements Factory<Splash.Presenter> {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<MigrateLegacyFeaturesUseCase> migrateLegacyFeaturesUseCaseProvider;

  // Takes the providers as given, with no null checks. A null provider would fail only when get
  // dereferences it.
  public Splash_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<MigrateLegacyFeaturesUseCase> migrateLegacyFeaturesUseCaseProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.migrateLegacyFeaturesUseCaseProvider = migrateLegacyFeaturesUseCaseProvider;
  }

  @Override
  public Splash.Presenter get() {
    // Each call yields a distinct presenter. A provider that throws stops the chain: a failure
    // from appConfigurationProvider, the third, means the account DAO and the migration use case
    // are never resolved.
    return newInstance(serviceConnectorProvider.get(), atlasConfigurationManagerProvider.get(), appConfigurationProvider.get(), atlasAccountDaoProvider.get(), migrateLegacyFeaturesUseCaseProvider.get());
  }

  // Same as calling the constructor with these five providers in this order.
  public static Splash_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<MigrateLegacyFeaturesUseCase> migrateLegacyFeaturesUseCaseProvider) {
    return new Splash_Presenter_Factory(serviceConnectorProvider, atlasConfigurationManagerProvider, appConfigurationProvider, atlasAccountDaoProvider, migrateLegacyFeaturesUseCaseProvider);
  }

  // Builds a presenter directly from resolved values, which pass through unchanged.
  public static Splash.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      AtlasConfigurationManager atlasConfigurationManager,
      ApplicationConfiguration appConfiguration, AtlasAccountDao atlasAccountDao,
      MigrateLegacyFeaturesUseCase migrateLegacyFeaturesUseCase) {
    // Positional call, so the argument order has to match Splash.Presenter's constructor.
    return new Splash.Presenter(serviceConnector, atlasConfigurationManager, appConfiguration, atlasAccountDao, migrateLegacyFeaturesUseCase);
  }
}
