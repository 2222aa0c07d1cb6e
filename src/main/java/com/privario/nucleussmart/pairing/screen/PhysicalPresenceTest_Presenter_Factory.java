/*
 * Produces PhysicalPresenceTest.Presenter objects from three stored providers: the application
 * configuration, the pairing analytics logger and a connector for BaseSpapiService. Construction
 * only records the providers. Each get call reads one value from each, in that order, and passes
 * them to newInstance, which builds a new presenter. The static create and newInstance methods
 * offer the same two steps without an existing factory object.
 */
package com.privario.nucleussmart.pairing.screen;

import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Convenience factory for easy construction of {@link Provider} instances to be used with
 * {@link PhysicalPresenceTest.Presenter}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhysicalPresenceTest_Presenter_Factory implements Factory<PhysicalPresenceTest.Presenter> {
  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<PairingAnalyticsLogger> analyticsLoggerProvider;

  // Declared with the exact generic type BaseSpapiService.Connector<BaseSpapiService>, so the
  // supplied provider must match that parameterisation. Changing it here requires the same change
  // in the constructor, create and newInstance.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  public PhysicalPresenceTest_Presenter_Factory(
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  @Override
  public PhysicalPresenceTest.Presenter get() {
    // Arguments follow configuration, logger, connector order, which differs from
    // PairingList_Presenter_Factory, where the connector comes second. Keep each call aligned with
    // its own presenter constructor rather than copying argument lists between factories.
    return newInstance(applicationConfigurationProvider.get(), analyticsLoggerProvider.get(), serviceConnectorProvider.get());
  }

  public static PhysicalPresenceTest_Presenter_Factory create(
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider) {
    return new PhysicalPresenceTest_Presenter_Factory(applicationConfigurationProvider, analyticsLoggerProvider, serviceConnectorProvider);
  }

  public static PhysicalPresenceTest.Presenter newInstance(
      ApplicationConfiguration applicationConfiguration, PairingAnalyticsLogger analyticsLogger,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector) {
    return new PhysicalPresenceTest.Presenter(applicationConfiguration, analyticsLogger, serviceConnector);
  }
}
