/*
 * Creates the RemoteAssistAnalyticsLogger by feeding an AnalyticsAdapter into
 * DemoAppModule.provideRemoteAssistAnalyticsLogger. The adapter travels from adapterProvider to
 * the static provide method and then to the module, and the result is checked for null before it
 * is returned. The scope metadata names AppScope, yet this class stores nothing, so every get()
 * asks both the provider and the module again.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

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
public final class DemoAppModule_ProvideRemoteAssistAnalyticsLoggerFactory implements Factory<RemoteAssistAnalyticsLogger> {
  private final DemoAppModule module;

  // Resolved lazily: the adapter is requested only when get() runs.
  private final Provider<AnalyticsAdapter> adapterProvider;

  public DemoAppModule_ProvideRemoteAssistAnalyticsLoggerFactory(DemoAppModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public RemoteAssistAnalyticsLogger get() {
    return provideRemoteAssistAnalyticsLogger(module, adapterProvider.get());
  }

  public static DemoAppModule_ProvideRemoteAssistAnalyticsLoggerFactory create(
      DemoAppModule module, Provider<AnalyticsAdapter> adapterProvider) {
    return new DemoAppModule_ProvideRemoteAssistAnalyticsLoggerFactory(module, adapterProvider);
  }

  public static RemoteAssistAnalyticsLogger provideRemoteAssistAnalyticsLogger(
      DemoAppModule instance, AnalyticsAdapter adapter) {
    // A null logger from the module leads to a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteAssistAnalyticsLogger(adapter));
  }
}
