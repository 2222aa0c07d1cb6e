/*
 * Builds FirmwareReleaseNotes.Presenter objects for Dagger. It holds three javax.inject providers
 * and, on each get(), takes one value from each and passes them to the presenter's constructor.
 * The static create method wraps a set of providers in a new factory. The static newInstance
 * method builds a presenter from values that are already resolved, with no providers involved.
 */
package com.privario.nucleussmart.core.screen;

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.wfu.connection.WfuSpapiService;
import com.privario.wfu.data.FirmwareUpdateStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Nothing in this class caches a presenter, so each get() call constructs a fresh one; any sharing
 * of the injected objects is up to the providers themselves.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirmwareReleaseNotes_Presenter_Factory implements Factory<FirmwareReleaseNotes.Presenter> {
  // Assigned once in the constructor and read on every get(); the provider, not this factory,
  // decides whether the connector it returns is shared or new.
  private final Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider;

  private final Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider;

  private final Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider;

  public FirmwareReleaseNotes_Presenter_Factory(
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.firmwareUpdateStateDaoProvider = firmwareUpdateStateDaoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  // Resolves the providers in the order connector, DAO, logger, matching newInstance's parameters.
  // For example, two get() calls give two distinct presenters, because newInstance always uses
  // new.
  @Override
  public FirmwareReleaseNotes.Presenter get() {
    return newInstance(serviceConnectorProvider.get(), firmwareUpdateStateDaoProvider.get(), analyticsLoggerProvider.get());
  }

  // Equivalent to calling the constructor; the providers are stored as given and are not called
  // until get().
  public static FirmwareReleaseNotes_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<WfuSpapiService>> serviceConnectorProvider,
      Provider<FirmwareUpdateStateDao> firmwareUpdateStateDaoProvider,
      Provider<NucleusSmartAnalyticsLogger> analyticsLoggerProvider) {
    return new FirmwareReleaseNotes_Presenter_Factory(serviceConnectorProvider, firmwareUpdateStateDaoProvider, analyticsLoggerProvider);
  }

  // Positional arguments must stay in the presenter constructor's order, because swapping two
  // arguments of the same type would still compile.
  public static FirmwareReleaseNotes.Presenter newInstance(
      BaseSpapiService.Connector<WfuSpapiService> serviceConnector,
      FirmwareUpdateStateDao firmwareUpdateStateDao,
      NucleusSmartAnalyticsLogger analyticsLogger) {
    return new FirmwareReleaseNotes.Presenter(serviceConnector, firmwareUpdateStateDao, analyticsLogger);
  }
}
