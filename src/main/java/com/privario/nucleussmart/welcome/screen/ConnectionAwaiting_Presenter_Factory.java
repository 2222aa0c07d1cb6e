/*
 * Creates ConnectionAwaiting.Presenter objects from two providers: a connector typed on
 * BaseSpapiService and an AtlasConfigurationManager. Each get resolves both providers, connector
 * first, and passes them to newInstance, which constructs a new presenter. The factory holds only
 * its two final provider fields.
 */
package com.privario.nucleussmart.welcome.screen;

import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.manager.AtlasConfigurationManager;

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
public final class ConnectionAwaiting_Presenter_Factory implements Factory<ConnectionAwaiting.Presenter> {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  public ConnectionAwaiting_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
  }

  @Override
  public ConnectionAwaiting.Presenter get() {
    // A new presenter results from every call. If the connector provider throws, the configuration
    // manager provider is never asked.
    return newInstance(serviceConnectorProvider.get(), atlasConfigurationManagerProvider.get());
  }

  public static ConnectionAwaiting_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider) {
    return new ConnectionAwaiting_Presenter_Factory(serviceConnectorProvider, atlasConfigurationManagerProvider);
  }

  // Lets callers skip providers and pass resolved objects, in the same order as the presenter's
  // constructor, which receives them unchanged.
  public static ConnectionAwaiting.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      AtlasConfigurationManager atlasConfigurationManager) {
    return new ConnectionAwaiting.Presenter(serviceConnector, atlasConfigurationManager);
  }
}
