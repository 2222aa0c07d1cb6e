/*
 * Supplies AnalyticsPropertyManager from AnalyticsModule.provideAnalyticsPropertyManager, which
 * needs an AnalyticsAdapter. get() resolves the adapter first and hands the module a ready
 * instance, so the adapter binding is exercised on every get().
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsModule_ProvideAnalyticsPropertyManagerFactory implements Factory<AnalyticsPropertyManager> {
  private final AnalyticsModule module;

  // Opened once per get(); whether that yields a shared adapter depends on how the injected
  // Provider caches, not on this factory.
  private final Provider<AnalyticsAdapter> analyticsAdapterProvider;

  public AnalyticsModule_ProvideAnalyticsPropertyManagerFactory(AnalyticsModule module,
      Provider<AnalyticsAdapter> analyticsAdapterProvider) {
    this.module = module;
    this.analyticsAdapterProvider = analyticsAdapterProvider;
  }

  @Override
  public AnalyticsPropertyManager get() {
    // analyticsAdapterProvider.get() runs before the module call, so if resolving the adapter
    // fails, the property manager is never built.
    return provideAnalyticsPropertyManager(module, analyticsAdapterProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsPropertyManagerFactory create(
      AnalyticsModule module, Provider<AnalyticsAdapter> analyticsAdapterProvider) {
    return new AnalyticsModule_ProvideAnalyticsPropertyManagerFactory(module, analyticsAdapterProvider);
  }

  public static AnalyticsPropertyManager provideAnalyticsPropertyManager(AnalyticsModule module,
      AnalyticsAdapter analyticsAdapter) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsPropertyManager(analyticsAdapter));
  }
}
