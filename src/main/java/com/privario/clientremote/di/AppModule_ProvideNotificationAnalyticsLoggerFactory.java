/*
 * Builds a NotificationAnalyticsLogger by passing an AnalyticsAdapter to
 * AppModule.provideNotificationAnalyticsLogger. The adapter is resolved from its provider inside
 * get(), so the adapter's own binding decides whether successive loggers share one adapter.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.analytics.NotificationAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Declared in AppScope, yet get() asks the module for a new logger on every call; sharing needs an
 * outer caching provider.
 */
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNotificationAnalyticsLoggerFactory implements Factory<NotificationAnalyticsLogger> {
  private final AppModule module;

  private final Provider<AnalyticsAdapter> adapterProvider;

  public AppModule_ProvideNotificationAnalyticsLoggerFactory(AppModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public NotificationAnalyticsLogger get() {
    // The adapter is fetched before the module runs; a failure there propagates out of get()
    // unchanged.
    return provideNotificationAnalyticsLogger(module, adapterProvider.get());
  }

  public static AppModule_ProvideNotificationAnalyticsLoggerFactory create(AppModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    return new AppModule_ProvideNotificationAnalyticsLoggerFactory(module, adapterProvider);
  }

  public static NotificationAnalyticsLogger provideNotificationAnalyticsLogger(AppModule instance,
      AnalyticsAdapter adapter) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationAnalyticsLogger(adapter));
  }
}
