/*
 * Creates DefaultAudioStreamingViewModel objects from a BaseSpapiService connector provider and a
 * StreamingSetupAnalyticsLogger provider. create only stores the two providers. Each get call
 * fetches one value from each provider and passes both to newInstance, which runs the view model
 * constructor. Unlike the setup view model factory, no dispatcher is involved here.
 */
package com.privario.nucleussmart.streamingsetup.viewmodel;

import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultAudioStreamingViewModel_Factory implements Factory<DefaultAudioStreamingViewModel> {
  private final Provider<Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider;

  public DefaultAudioStreamingViewModel_Factory(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public DefaultAudioStreamingViewModel get() {
    // Both providers are queried on every call, connector first and then logger, so repeated get
    // calls can yield different view model objects built from whatever the providers return each
    // time.
    return newInstance(serviceConnectorProvider.get(), analyticsLoggerProvider.get());
  }

  public static DefaultAudioStreamingViewModel_Factory create(
      Provider<Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<StreamingSetupAnalyticsLogger> analyticsLoggerProvider) {
    return new DefaultAudioStreamingViewModel_Factory(serviceConnectorProvider, analyticsLoggerProvider);
  }

  public static DefaultAudioStreamingViewModel newInstance(
      Connector<BaseSpapiService> serviceConnector, StreamingSetupAnalyticsLogger analyticsLogger) {
    // The arguments keep the constructor's order of connector then logger. A change to the
    // constructor has to be mirrored here and in get.
    return new DefaultAudioStreamingViewModel(serviceConnector, analyticsLogger);
  }
}
