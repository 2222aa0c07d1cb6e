/*
 * Builds ProcessorAlerts.Presenter objects from a single service connector: get() resolves the
 * stored provider and passes the connector to newInstance, which calls the constructor, so each
 * call yields a new presenter.
 */
package com.privario.nucleussmart.controls.screen;

import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProcessorAlerts_Presenter_Factory implements Factory<ProcessorAlerts.Presenter> {
  /**
   * Keyed on Connector<BaseSpapiService> rather than Connector<WfuSpapiService>; because generic
   * arguments are part of the key, a binding for the WfuSpapiService connector does not satisfy
   * this one.
   */
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  public ProcessorAlerts_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  @Override
  public ProcessorAlerts.Presenter get() {
    return newInstance(serviceConnectorProvider.get());
  }

  public static ProcessorAlerts_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider) {
    return new ProcessorAlerts_Presenter_Factory(serviceConnectorProvider);
  }

  public static ProcessorAlerts.Presenter newInstance(
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector) {
    return new ProcessorAlerts.Presenter(serviceConnector);
  }
}
