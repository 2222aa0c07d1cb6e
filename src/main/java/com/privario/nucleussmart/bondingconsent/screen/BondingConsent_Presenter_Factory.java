/*
 * Builds BondingConsent.Presenter instances for Dagger from three providers: a service connector,
 * a data cleaner adapter and an analytics logger. The constructor and create only store the
 * providers, so no provider is resolved until get runs. get resolves each provider in that order
 * and passes the results to newInstance, which calls the presenter constructor directly. No
 * presenter is cached, so every get call yields a new presenter.
 */
package com.privario.nucleussmart.bondingconsent.screen;

import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BondingConsent_Presenter_Factory implements Factory<BondingConsent.Presenter> {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<BondingConsentAnalyticsLogger> analyticsLoggerProvider;

  public BondingConsent_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<BondingConsentAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public BondingConsent.Presenter get() {
    // The provider order matches the presenter constructor's parameter order. A change to that
    // constructor must be mirrored here and in newInstance.
    return newInstance(serviceConnectorProvider.get(), dataCleanerAdapterProvider.get(), analyticsLoggerProvider.get());
  }

  public static BondingConsent_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<BondingConsentAnalyticsLogger> analyticsLoggerProvider) {
    return new BondingConsent_Presenter_Factory(serviceConnectorProvider, dataCleanerAdapterProvider, analyticsLoggerProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies build a presenter without going
   * through providers.
   */
  public static BondingConsent.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      DataCleanerAdapter dataCleanerAdapter, BondingConsentAnalyticsLogger analyticsLogger) {
    return new BondingConsent.Presenter(serviceConnector, dataCleanerAdapter, analyticsLogger);
  }
}
