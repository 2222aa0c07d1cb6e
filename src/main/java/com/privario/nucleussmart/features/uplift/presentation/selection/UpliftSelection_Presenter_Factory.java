/*
 * Builds UpliftSelection.Presenter objects for Dagger from two dependencies, the service connector
 * and the uplift analytics logger. The constructor and create store a Provider for each. get
 * resolves both and passes them to newInstance, so every call returns a new presenter.
 */
package com.privario.nucleussmart.features.uplift.presentation.selection;

import com.privario.nucleussmart.features.uplift.domain.analytics.UpliftAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UpliftSelection_Presenter_Factory implements Factory<UpliftSelection.Presenter> {
  /**
   * Held as a Provider so the connector is looked up on each get, not when the factory is made.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<UpliftAnalyticsLogger> analyticsLoggerProvider;

  public UpliftSelection_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<UpliftAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public UpliftSelection.Presenter get() {
    return newInstance(serviceConnectorProvider.get(), analyticsLoggerProvider.get());
  }

  public static UpliftSelection_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<UpliftAnalyticsLogger> analyticsLoggerProvider) {
    return new UpliftSelection_Presenter_Factory(serviceConnectorProvider, analyticsLoggerProvider);
  }

  /**
   * Builds the presenter from values already resolved, connector first and logger second, matching
   * the Presenter constructor.
   */
  public static UpliftSelection.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      UpliftAnalyticsLogger analyticsLogger) {
    return new UpliftSelection.Presenter(serviceConnector, analyticsLogger);
  }
}
