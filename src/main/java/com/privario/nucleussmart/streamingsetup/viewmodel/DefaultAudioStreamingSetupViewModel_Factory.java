/*
 * Builds DefaultAudioStreamingSetupViewModel objects from three providers: a BaseSpapiService
 * connector, a DispatcherProvider and a StreamingSetupAnalyticsLogger. create and the constructor
 * only store the providers and resolve nothing. Each get call pulls one value from every provider
 * and hands them to newInstance, which calls the view model constructor with the arguments in the
 * same order. Callers that already hold the three values can call newInstance directly and bypass
 * the providers.
 */
package com.privario.nucleussmart.streamingsetup.viewmodel;

import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;
import com.privario.sabretooth.util.DispatcherProvider;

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
public final class DefaultAudioStreamingSetupViewModel_Factory implements Factory<DefaultAudioStreamingSetupViewModel> {
  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider;

  public DefaultAudioStreamingSetupViewModel_Factory(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultAudioStreamingSetupViewModel get() {
    // Java evaluates these arguments left to right, so every call queries the connector, then the
    // dispatcher, then the logger. If one provider throws, the later ones are not asked and no
    // view model is built.
    return newInstance(serviceConnectorProvider.get(), dispatcherProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultAudioStreamingSetupViewModel_Factory create(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultAudioStreamingSetupViewModel_Factory(serviceConnectorProvider, dispatcherProvider, analyticsLoggerProvider);
  }

  // This is the only place the view model constructor is invoked. If that constructor's parameters
  // change, this signature, get and create must change with it.
  public static DefaultAudioStreamingSetupViewModel newInstance(
      Connector<BaseSpapiService> serviceConnector, DispatcherProvider dispatcher,
      StreamingSetupAnalyticsLogger analyticsLogger) {
    return new DefaultAudioStreamingSetupViewModel(serviceConnector, dispatcher, analyticsLogger);
  }
}
