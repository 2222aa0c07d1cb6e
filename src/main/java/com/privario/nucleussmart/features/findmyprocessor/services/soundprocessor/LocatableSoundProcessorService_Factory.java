/*
 * Builds LocatableSoundProcessorService objects for Dagger from three injected providers: a
 * service connector, a FrameworkDependency and a DeviceSensorPort. create() or the constructor
 * keeps the providers. Each get() resolves all three and passes them, in that order, to
 * newInstance(), which invokes the service constructor.
 */
package com.privario.nucleussmart.features.findmyprocessor.services.soundprocessor;

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceSensorPort;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocatableSoundProcessorService_Factory implements Factory<LocatableSoundProcessorService> {
  /**
   * Java generics are invariant, so the binding supplied here must be exactly
   * BaseSpapiService.Connector<BaseSpapiService>, not a connector over a subtype.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  private final Provider<DeviceSensorPort> sensorObserverProvider;

  public LocatableSoundProcessorService_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<DeviceSensorPort> sensorObserverProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
    this.sensorObserverProvider = sensorObserverProvider;
  }

  @Override
  public LocatableSoundProcessorService get() {
    // Every call yields a new service. The providers are resolved left to right: connector, then
    // framework dependency, then sensor port.
    return newInstance(serviceConnectorProvider.get(), frameworkDependencyProvider.get(), sensorObserverProvider.get());
  }

  public static LocatableSoundProcessorService_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider,
      Provider<DeviceSensorPort> sensorObserverProvider) {
    return new LocatableSoundProcessorService_Factory(serviceConnectorProvider, frameworkDependencyProvider, sensorObserverProvider);
  }

  /**
   * Takes the three already-resolved dependencies directly, so a caller holding them can build the
   * service without providers.
   */
  public static LocatableSoundProcessorService newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      FrameworkDependency frameworkDependency, DeviceSensorPort sensorObserver) {
    return new LocatableSoundProcessorService(serviceConnector, frameworkDependency, sensorObserver);
  }
}
