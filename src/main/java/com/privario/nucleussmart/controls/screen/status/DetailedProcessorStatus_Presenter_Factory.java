/*
 * Supplies DetailedProcessorStatus.Presenter objects to the Dagger graph from two providers, a
 * service connector and an HaManager. The providers are stored at construction, and each get()
 * resolves both and builds a new presenter through newInstance.
 */
package com.privario.nucleussmart.controls.screen.status;

import com.privario.lego.haapi.HaManager;
import com.privario.sabretooth.connection.BaseSpapiService;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DetailedProcessorStatus_Presenter_Factory implements Factory<DetailedProcessorStatus.Presenter> {
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<HaManager> haManagerProvider;

  // The constructor only stores the providers. No dependency is resolved yet, so building the
  // factory has no effect on the connector or the HaManager.
  public DetailedProcessorStatus_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<HaManager> haManagerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.haManagerProvider = haManagerProvider;
  }

  @Override
  public DetailedProcessorStatus.Presenter get() {
    // The connector provider is consulted before the HaManager provider because of Java's
    // left-to-right argument evaluation. A new presenter is returned on every call.
    return newInstance(serviceConnectorProvider.get(), haManagerProvider.get());
  }

  public static DetailedProcessorStatus_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<HaManager> haManagerProvider) {
    return new DetailedProcessorStatus_Presenter_Factory(serviceConnectorProvider, haManagerProvider);
  }

  public static DetailedProcessorStatus.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector, HaManager haManager) {
    // The argument order must match the presenter's constructor, connector first and HaManager
    // second.
    return new DetailedProcessorStatus.Presenter(serviceConnector, haManager);
  }
}
