/*
 * Builds the RemoteAssistAnalyticsLogger binding by handing an AnalyticsAdapter, resolved from its
 * provider, to AppModule.provideRemoteAssistAnalyticsLogger. get() and the static helper share the
 * call and its null check, which throws a NullPointerException if the module returns null.
 * AppScope scope metadata is recorded, but each get() resolves the adapter and calls the module
 * again.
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
public final class AppModule_ProvideRemoteAssistAnalyticsLoggerFactory implements Factory<RemoteAssistAnalyticsLogger> {
  private final AppModule module;

  /**
   * Held as a Provider, so the adapter is not resolved when the factory is constructed, only when
   * get() runs.
   */
  private final Provider<AnalyticsAdapter> adapterProvider;

  public AppModule_ProvideRemoteAssistAnalyticsLoggerFactory(AppModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public RemoteAssistAnalyticsLogger get() {
    return provideRemoteAssistAnalyticsLogger(module, adapterProvider.get());
  }

  public static AppModule_ProvideRemoteAssistAnalyticsLoggerFactory create(AppModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    return new AppModule_ProvideRemoteAssistAnalyticsLoggerFactory(module, adapterProvider);
  }

  public static RemoteAssistAnalyticsLogger provideRemoteAssistAnalyticsLogger(AppModule instance,
      AnalyticsAdapter adapter) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteAssistAnalyticsLogger(adapter));
  }
}
