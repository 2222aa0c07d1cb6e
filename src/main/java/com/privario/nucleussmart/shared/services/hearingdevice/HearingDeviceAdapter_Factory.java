/*
 * Builds HearingDeviceAdapter instances for Dagger from seven providers: data cleaning, the Spapi
 * service connector, dispatchers, the connector helper, OS settings state, the Spapi manager and
 * analytics logging. create wraps the providers once. Each get call then pulls a value from every
 * provider in a fixed order and hands them to newInstance, which calls the adapter constructor
 * directly.
 */
package com.privario.nucleussmart.shared.services.hearingdevice;

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.util.DispatcherProvider;
import com.privario.sabretooth.util.OsSettingsStateObservable;
import com.privario.spapi.SpapiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HearingDeviceAdapter_Factory implements Factory<HearingDeviceAdapter> {
  /**
   * Providers are stored unresolved, so nothing is fetched until get runs. Whether repeated get
   * calls see the same dependency object depends on how the binding behind each provider is
   * scoped.
   */
  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<SpapiConnectorHelper> connectorHelperProvider;

  private final Provider<OsSettingsStateObservable> osSettingsStateObservableProvider;

  private final Provider<SpapiManager> spapiManagerProvider;

  private final Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider;

  /**
   * The parameter order matches create and newInstance, which both pass values by position.
   */
  public HearingDeviceAdapter_Factory(Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider) {
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.connectorHelperProvider = connectorHelperProvider;
    this.osSettingsStateObservableProvider = osSettingsStateObservableProvider;
    this.spapiManagerProvider = spapiManagerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public HearingDeviceAdapter get() {
    // Each call resolves all seven providers left to right and builds a new adapter. If any
    // provider's get throws, the exception propagates and no adapter is made.
    return newInstance(dataCleanerAdapterProvider.get(), serviceConnectorProvider.get(), dispatcherProvider.get(), connectorHelperProvider.get(), osSettingsStateObservableProvider.get(), spapiManagerProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * This is the static entry point for wiring the factory. It resolves nothing itself, so a broken
   * provider only shows up on the first get.
   */
  public static HearingDeviceAdapter_Factory create(
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<OsSettingsStateObservable> osSettingsStateObservableProvider,
      Provider<SpapiManager> spapiManagerProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> analyticsLoggerProvider) {
    return new HearingDeviceAdapter_Factory(dataCleanerAdapterProvider, serviceConnectorProvider, dispatcherProvider, connectorHelperProvider, osSettingsStateObservableProvider, spapiManagerProvider, analyticsLoggerProvider);
  }

  /**
   * Builds the adapter from ready objects without any providers, passing the arguments straight
   * through with no checks.
   */
  public static HearingDeviceAdapter newInstance(DataCleanerAdapter dataCleanerAdapter,
      BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      DispatcherProvider dispatcher, SpapiConnectorHelper connectorHelper,
      OsSettingsStateObservable osSettingsStateObservable, SpapiManager spapiManager,
      NucleusSmartCommonAnalyticsLogger analyticsLogger) {
    return new HearingDeviceAdapter(dataCleanerAdapter, serviceConnector, dispatcher, connectorHelper, osSettingsStateObservable, spapiManager, analyticsLogger);
  }
}
