/*
 * Supplies a NotificationAnalyticsLogger that DemoAppModule builds from an AnalyticsAdapter, which
 * is pulled from its Provider when get() runs. The binding records AppScope in ScopeMetadata, yet
 * get() here fetches the adapter and calls the module on each request, so reusing a single logger
 * depends on the component wrapping this factory. The static method lets a caller pass an adapter
 * directly and still get the null check.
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

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DemoAppModule_ProvideNotificationAnalyticsLoggerFactory implements Factory<NotificationAnalyticsLogger> {
  private final DemoAppModule module;

  // Read lazily in get(). The adapter is not fetched at construction, so building this factory
  // does not request an adapter.
  private final Provider<AnalyticsAdapter> adapterProvider;

  public DemoAppModule_ProvideNotificationAnalyticsLoggerFactory(DemoAppModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public NotificationAnalyticsLogger get() {
    return provideNotificationAnalyticsLogger(module, adapterProvider.get());
  }

  public static DemoAppModule_ProvideNotificationAnalyticsLoggerFactory create(DemoAppModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    return new DemoAppModule_ProvideNotificationAnalyticsLoggerFactory(module, adapterProvider);
  }

  public static NotificationAnalyticsLogger provideNotificationAnalyticsLogger(DemoAppModule instance,
      AnalyticsAdapter adapter) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationAnalyticsLogger(adapter));
  }
}
