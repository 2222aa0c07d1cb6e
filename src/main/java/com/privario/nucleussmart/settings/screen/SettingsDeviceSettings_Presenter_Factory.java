/*
 * Builds SettingsDeviceSettings.Presenter from four providers: the BaseSpapiService connector, a
 * DataCleanerAdapter, the analytics logger and an UnpairHearingDeviceUseCase. Construction only
 * stores the providers. get() resolves each once, in that order, and forwards the values through
 * newInstance to the Presenter constructor.
 */
package com.privario.nucleussmart.settings.screen;

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.hearingdevices.usecases.UnpairHearingDeviceUseCase;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsDeviceSettings_Presenter_Factory implements Factory<SettingsDeviceSettings.Presenter> {
  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  /**
   * The adapter reaches the Presenter as newInstance's dataCleaner parameter. This factory never
   * calls it, so building a Presenter cleans no data.
   */
  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  /**
   * The use case is only passed along, not invoked, so creating a Presenter does not unpair any
   * device.
   */
  private final Provider<UnpairHearingDeviceUseCase> unpairHearingDeviceUseCaseProvider;

  public SettingsDeviceSettings_Presenter_Factory(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<UnpairHearingDeviceUseCase> unpairHearingDeviceUseCaseProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.unpairHearingDeviceUseCaseProvider = unpairHearingDeviceUseCaseProvider;
  }

  /**
   * Each call builds a new Presenter. Providers are asked left to right, so if
   * dataCleanerAdapterProvider throws, the connector already fetched is dropped.
   */
  @Override
  public SettingsDeviceSettings.Presenter get() {
    return newInstance(serviceConnectorProvider.get(), dataCleanerAdapterProvider.get(), analyticsLoggerProvider.get(), unpairHearingDeviceUseCaseProvider.get());
  }

  public static SettingsDeviceSettings_Presenter_Factory create(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<UnpairHearingDeviceUseCase> unpairHearingDeviceUseCaseProvider) {
    return new SettingsDeviceSettings_Presenter_Factory(serviceConnectorProvider, dataCleanerAdapterProvider, analyticsLoggerProvider, unpairHearingDeviceUseCaseProvider);
  }

  /**
   * The parameter order must match both the provider calls in get() and the Presenter constructor,
   * since values are passed positionally.
   */
  public static SettingsDeviceSettings.Presenter newInstance(
      Connector<BaseSpapiService> serviceConnector, DataCleanerAdapter dataCleaner,
      SettingsAnalyticsLogger analyticsLogger,
      UnpairHearingDeviceUseCase unpairHearingDeviceUseCase) {
    return new SettingsDeviceSettings.Presenter(serviceConnector, dataCleaner, analyticsLogger, unpairHearingDeviceUseCase);
  }
}
