/*
 * Builds Uplift.Presenter objects for Dagger from eight injected dependencies: the service
 * connector, Atlas and Cds handles, two DAOs, the upload manager, the uplift check use case and
 * the analytics logger. The constructor and create only store one Provider per dependency. get
 * asks each provider for a value and passes all eight to newInstance, which calls the Presenter
 * constructor. Each get yields a new presenter, and the factory keeps no other state.
 */
package com.privario.nucleussmart.features.uplift.presentation.root;

import com.privario.atlas.Atlas;
import com.privario.cds.Cds;
import com.privario.cds.account.AtlasAccountDao;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.DomainUploadManager;
import com.privario.nucleussmart.features.uplift.domain.analytics.UpliftAnalyticsLogger;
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
public final class Uplift_Presenter_Factory implements Factory<Uplift.Presenter> {
  /**
   * Providers are stored instead of values, so each dependency is resolved lazily, once per get
   * call.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<AtlasAccountDao> atlasAccountDaoProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<DomainUploadManager> domainUploadManagerProvider;

  private final Provider<Cds> cdsProvider;

  private final Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider;

  /**
   * The same UpliftAnalyticsLogger type is also supplied to the UpliftSelection presenter factory.
   */
  private final Provider<UpliftAnalyticsLogger> analyticsLoggerProvider;

  public Uplift_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Atlas> atlasProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<DomainUploadManager> domainUploadManagerProvider, Provider<Cds> cdsProvider,
      Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider,
      Provider<UpliftAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.atlasProvider = atlasProvider;
    this.atlasAccountDaoProvider = atlasAccountDaoProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.domainUploadManagerProvider = domainUploadManagerProvider;
    this.cdsProvider = cdsProvider;
    this.checkAccountUpliftProvider = checkAccountUpliftProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public Uplift.Presenter get() {
    // Resolves the eight providers left to right in the Presenter constructor's order. Any
    // exception from a provider propagates, and no presenter is returned.
    return newInstance(serviceConnectorProvider.get(), atlasProvider.get(), atlasAccountDaoProvider.get(), settingsDaoProvider.get(), domainUploadManagerProvider.get(), cdsProvider.get(), checkAccountUpliftProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static equivalent of the constructor. It calls no provider, so a dependency that cannot be
   * supplied surfaces only when get runs.
   */
  public static Uplift_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<Atlas> atlasProvider, Provider<AtlasAccountDao> atlasAccountDaoProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<DomainUploadManager> domainUploadManagerProvider, Provider<Cds> cdsProvider,
      Provider<CheckAccountUpliftUseCase> checkAccountUpliftProvider,
      Provider<UpliftAnalyticsLogger> analyticsLoggerProvider) {
    return new Uplift_Presenter_Factory(serviceConnectorProvider, atlasProvider, atlasAccountDaoProvider, settingsDaoProvider, domainUploadManagerProvider, cdsProvider, checkAccountUpliftProvider, analyticsLoggerProvider);
  }

  /**
   * Builds a presenter straight from resolved values. Parameters are positional, so adding or
   * reordering a Presenter constructor argument means changing this method, create, the
   * constructor and get together.
   */
  public static Uplift.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, Atlas atlas,
      AtlasAccountDao atlasAccountDao, SettingsDao settingsDao,
      DomainUploadManager domainUploadManager, Cds cds,
      CheckAccountUpliftUseCase checkAccountUplift, UpliftAnalyticsLogger analyticsLogger) {
    return new Uplift.Presenter(serviceConnector, atlas, atlasAccountDao, settingsDao, domainUploadManager, cds, checkAccountUplift, analyticsLogger);
  }
}
