/*
 * Builds the SoundProcessorRestarter binding from a SpapiConnectorHelper and a
 * RemoteAssistAnalyticsLogger, each resolved from its provider, and passes them to
 * AppModule.provideRestartSoundProcessorRestarter. The constructor only stores the module and
 * providers. get() resolves both dependencies on every call and forwards them to the static
 * helper, which rejects a null result with a NullPointerException.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger;
import com.privario.sabretooth.service.SpapiConnectorHelper;
import com.privario.sabretooth.usecase.SoundProcessorRestarter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideRestartSoundProcessorRestarterFactory implements Factory<SoundProcessorRestarter> {
  private final AppModule module;

  private final Provider<SpapiConnectorHelper> connectorHelperProvider;

  private final Provider<RemoteAssistAnalyticsLogger> analyticsLoggerProvider;

  public AppModule_ProvideRestartSoundProcessorRestarterFactory(AppModule module,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<RemoteAssistAnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.connectorHelperProvider = connectorHelperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public SoundProcessorRestarter get() {
    // The connector helper is resolved before the analytics logger, following argument order, and
    // neither is cached by this factory.
    return provideRestartSoundProcessorRestarter(module, connectorHelperProvider.get(), analyticsLoggerProvider.get());
  }

  public static AppModule_ProvideRestartSoundProcessorRestarterFactory create(AppModule module,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<RemoteAssistAnalyticsLogger> analyticsLoggerProvider) {
    return new AppModule_ProvideRestartSoundProcessorRestarterFactory(module, connectorHelperProvider, analyticsLoggerProvider);
  }

  public static SoundProcessorRestarter provideRestartSoundProcessorRestarter(AppModule instance,
      SpapiConnectorHelper spapiConnectorHelper, RemoteAssistAnalyticsLogger analyticsLogger) {
    // The parameters carry the values already unwrapped from the two providers, so this method can
    // be called without any Provider objects.
    return Preconditions.checkNotNullFromProvides(instance.provideRestartSoundProcessorRestarter(spapiConnectorHelper, analyticsLogger));
  }
}
