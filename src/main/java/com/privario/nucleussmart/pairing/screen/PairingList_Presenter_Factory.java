/*
 * Builds a new PairingList.Presenter on request from eight dependency providers held by one
 * factory object. The constructor or create supplies the providers once and stores them unchanged,
 * and none of them is queried until get is called. Each get call then asks every provider for a
 * value. It passes the eight results, in one fixed order, to newInstance, which is the only place
 * that invokes the presenter constructor.
 */
package com.privario.nucleussmart.pairing.screen;

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.data.PairingDao;
import com.privario.sabretooth.model.ApplicationConfiguration;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Convenience factory for easy construction of {@link Provider} instances to be used with
 * {@link PairingList.Presenter}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PairingList_Presenter_Factory implements Factory<PairingList.Presenter> {
  // The eight Provider fields follow the same order as the constructor parameters and the
  // presenter's constructor arguments. Adding or moving a dependency therefore means changing the
  // fields, the constructor, create and newInstance parameter lists, and the call sites in get and
  // create together.
  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider;

  private final Provider<PairingDao> pairingDaoProvider;

  private final Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider;

  private final Provider<PairingAnalyticsLogger> analyticsLoggerProvider;

  // Only stores the providers. No provider is called here and no argument is checked for null, so
  // a null provider fails only later, when get dereferences it.
  public PairingList_Presenter_Factory(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<PairingDao> pairingDaoProvider,
      Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.featureAvailabilityStatePortProvider = featureAvailabilityStatePortProvider;
    this.pairingDaoProvider = pairingDaoProvider;
    this.isFeatureAvailableUseCaseProvider = isFeatureAvailableUseCaseProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public PairingList.Presenter get() {
    // Java evaluates arguments left to right, so each get calls the providers in field order, once
    // each. Every call yields a fresh presenter because newInstance always uses new. Whether the
    // dependencies themselves are shared between presenters depends on what each provider returns.
    return newInstance(appConfigurationProvider.get(), serviceConnectorProvider.get(), spapiManagerProvider.get(), dataCleanerAdapterProvider.get(), featureAvailabilityStatePortProvider.get(), pairingDaoProvider.get(), isFeatureAvailableUseCaseProvider.get(), analyticsLoggerProvider.get());
  }

  // Static equivalent of the constructor, with the parameters in the same order.
  public static PairingList_Presenter_Factory create(
      Provider<ApplicationConfiguration> appConfigurationProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<PairingDao> pairingDaoProvider,
      Provider<IsFeatureAvailableUseCase> isFeatureAvailableUseCaseProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    return new PairingList_Presenter_Factory(appConfigurationProvider, serviceConnectorProvider, spapiManagerProvider, dataCleanerAdapterProvider, featureAvailabilityStatePortProvider, pairingDaoProvider, isFeatureAvailableUseCaseProvider, analyticsLoggerProvider);
  }

  // Builds a presenter from ready instances with no providers involved, so code that already holds
  // all eight dependencies can skip the factory object. The arguments are passed on unchecked, in
  // the presenter constructor's order.
  public static PairingList.Presenter newInstance(ApplicationConfiguration appConfiguration,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, SpapiManager spapiManager,
      DataCleanerAdapter dataCleanerAdapter,
      FeatureAvailabilityStatePort featureAvailabilityStatePort, PairingDao pairingDao,
      IsFeatureAvailableUseCase isFeatureAvailableUseCase,
      PairingAnalyticsLogger analyticsLogger) {
    return new PairingList.Presenter(appConfiguration, serviceConnector, spapiManager, dataCleanerAdapter, featureAvailabilityStatePort, pairingDao, isFeatureAvailableUseCase, analyticsLogger);
  }
}
