/*
 * Supplies the AnalyticsAdapter binding by delegating to AnalyticsModule.provideAnalyticsAdapter.
 * The module and the two adapter Providers are held from construction. Both get() and the static
 * provideAnalyticsAdapter end in that one module call, so callers can also build the value without
 * a factory instance. The Providers are passed through unopened, which leaves it to the module to
 * decide whether the Mixpanel adapter or the log adapter is ever built.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.LogAnalyticsAdapter;
import com.privario.sabretooth.util.analytics.MixpanelAnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The factory keeps no instance of its own: the AppScope named here only records the binding's
 * scope, and every get() on this object calls the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsModule_ProvideAnalyticsAdapterFactory implements Factory<AnalyticsAdapter> {
  private final AnalyticsModule module;

  private final Provider<MixpanelAnalyticsAdapter> mixpanelAnalyticsAdapterProvider;

  private final Provider<LogAnalyticsAdapter> logAdapterProvider;

  public AnalyticsModule_ProvideAnalyticsAdapterFactory(AnalyticsModule module,
      Provider<MixpanelAnalyticsAdapter> mixpanelAnalyticsAdapterProvider,
      Provider<LogAnalyticsAdapter> logAdapterProvider) {
    this.module = module;
    this.mixpanelAnalyticsAdapterProvider = mixpanelAnalyticsAdapterProvider;
    this.logAdapterProvider = logAdapterProvider;
  }

  @Override
  public AnalyticsAdapter get() {
    return provideAnalyticsAdapter(module, mixpanelAnalyticsAdapterProvider, logAdapterProvider);
  }

  public static AnalyticsModule_ProvideAnalyticsAdapterFactory create(AnalyticsModule module,
      Provider<MixpanelAnalyticsAdapter> mixpanelAnalyticsAdapterProvider,
      Provider<LogAnalyticsAdapter> logAdapterProvider) {
    return new AnalyticsModule_ProvideAnalyticsAdapterFactory(module, mixpanelAnalyticsAdapterProvider, logAdapterProvider);
  }

  public static AnalyticsAdapter provideAnalyticsAdapter(AnalyticsModule module,
      Provider<MixpanelAnalyticsAdapter> mixpanelAnalyticsAdapterProvider,
      Provider<LogAnalyticsAdapter> logAdapterProvider) {
    // A null return from the module method is turned into a NullPointerException here rather than
    // handed on to dependents.
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsAdapter(mixpanelAnalyticsAdapterProvider, logAdapterProvider));
  }
}
