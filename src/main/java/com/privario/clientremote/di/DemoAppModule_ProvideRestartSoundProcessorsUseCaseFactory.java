/*
 * Assembles a SoundProcessorRestarter from a SpapiConnectorHelper and a
 * RemoteAssistAnalyticsLogger, both taken from providers at get() time and handed to
 * DemoAppModule.provideRestartSoundProcessorsUseCase. Both inputs are types that other
 * DemoAppModule factories in this package produce. This factory holds only the module and the two
 * providers, so it caches neither input nor result, and each get() repeats both lookups and the
 * module call.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideRestartSoundProcessorsUseCaseFactory implements Factory<SoundProcessorRestarter> {
  private final DemoAppModule module;

  private final Provider<SpapiConnectorHelper> connectorHelperProvider;

  // The second dependency; get() consults its provider after the connector helper's.
  private final Provider<RemoteAssistAnalyticsLogger> remoteAssistAnalyticsLoggerProvider;

  public DemoAppModule_ProvideRestartSoundProcessorsUseCaseFactory(DemoAppModule module,
      Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<RemoteAssistAnalyticsLogger> remoteAssistAnalyticsLoggerProvider) {
    this.module = module;
    this.connectorHelperProvider = connectorHelperProvider;
    this.remoteAssistAnalyticsLoggerProvider = remoteAssistAnalyticsLoggerProvider;
  }

  @Override
  public SoundProcessorRestarter get() {
    // Java evaluates arguments left to right, so the connector helper is obtained before the
    // analytics logger. If the first provider throws, the second is never called.
    return provideRestartSoundProcessorsUseCase(module, connectorHelperProvider.get(), remoteAssistAnalyticsLoggerProvider.get());
  }

  public static DemoAppModule_ProvideRestartSoundProcessorsUseCaseFactory create(
      DemoAppModule module, Provider<SpapiConnectorHelper> connectorHelperProvider,
      Provider<RemoteAssistAnalyticsLogger> remoteAssistAnalyticsLoggerProvider) {
    return new DemoAppModule_ProvideRestartSoundProcessorsUseCaseFactory(module, connectorHelperProvider, remoteAssistAnalyticsLoggerProvider);
  }

  public static SoundProcessorRestarter provideRestartSoundProcessorsUseCase(DemoAppModule instance,
      SpapiConnectorHelper connectorHelper, RemoteAssistAnalyticsLogger remoteAssistAnalyticsLogger) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRestartSoundProcessorsUseCase(connectorHelper, remoteAssistAnalyticsLogger));
  }
}
