/*
 * Builds ExpandedControl.Presenter objects for Dagger from an analytics logger, a HaManager and a
 * BaseSpapiService connector. The constructor only stores the three providers, and get() resolves
 * them and passes the values through newInstance to the presenter constructor. The static create
 * and newInstance methods let a caller build the factory or the presenter without an existing
 * factory instance.
 */
package com.privario.nucleussmart.controls.screen.control;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier metadata are empty, so the presenter binding has neither a scope nor a
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExpandedControl_Presenter_Factory implements Factory<ExpandedControl.Presenter> {
  private final Provider<ControlsAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<HaManager> hearingAidManagerProvider;

  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  public ExpandedControl_Presenter_Factory(Provider<ControlsAnalyticsLogger> analyticsLoggerProvider,
      Provider<HaManager> hearingAidManagerProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.hearingAidManagerProvider = hearingAidManagerProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
  }

  @Override
  public ExpandedControl.Presenter get() {
    // The providers are asked in argument order on every call, so each get() returns a new
    // presenter. If one provider throws, the providers after it are not called.
    return newInstance(analyticsLoggerProvider.get(), hearingAidManagerProvider.get(), serviceConnectorProvider.get());
  }

  public static ExpandedControl_Presenter_Factory create(
      Provider<ControlsAnalyticsLogger> analyticsLoggerProvider,
      Provider<HaManager> hearingAidManagerProvider,
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider) {
    return new ExpandedControl_Presenter_Factory(analyticsLoggerProvider, hearingAidManagerProvider, serviceConnectorProvider);
  }

  public static ExpandedControl.Presenter newInstance(ControlsAnalyticsLogger analyticsLogger,
      HaManager hearingAidManager, Connector<BaseSpapiService> serviceConnector) {
    return new ExpandedControl.Presenter(analyticsLogger, hearingAidManager, serviceConnector);
  }
}
