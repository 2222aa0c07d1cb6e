/*
 * Produces a WelcomeAnalyticsLogger by calling WelcomeModule.provideAnalyticsLogger on a stored
 * module instance. Unlike a plain constructor factory, it holds the module object itself plus
 * providers for an AnalyticsAdapter, a NucleusSmartCommonAnalyticsLogger and an
 * AnalyticsPropertyManager. Each get call resolves the three providers and passes them to the
 * static provideAnalyticsLogger. That method runs the module's method and rejects a null result
 * before anything receives it.
 */
package com.privario.nucleussmart.welcome.di;

import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.nucleussmart.welcome.analytics.WelcomeAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class WelcomeModule_ProvideAnalyticsLoggerFactory implements Factory<WelcomeAnalyticsLogger> {
  // The module is held directly rather than through a provider, so every get call uses this same
  // module object.
  private final WelcomeModule module;

  private final Provider<AnalyticsAdapter> adapterProvider;

  private final Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider;

  private final Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider;

  public WelcomeModule_ProvideAnalyticsLoggerFactory(WelcomeModule module,
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider,
      Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
    this.nucleusSmartCommonAnalyticsLoggerProvider = nucleusSmartCommonAnalyticsLoggerProvider;
    this.analyticsPropertyManagerProvider = analyticsPropertyManagerProvider;
  }

  @Override
  public WelcomeAnalyticsLogger get() {
    // The three providers are asked in argument order, adapter first, on each call. A new logger
    // is therefore requested from the module every time unless the module itself reuses one.
    return provideAnalyticsLogger(module, adapterProvider.get(), nucleusSmartCommonAnalyticsLoggerProvider.get(), analyticsPropertyManagerProvider.get());
  }

  public static WelcomeModule_ProvideAnalyticsLoggerFactory create(WelcomeModule module,
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider,
      Provider<AnalyticsPropertyManager> analyticsPropertyManagerProvider) {
    return new WelcomeModule_ProvideAnalyticsLoggerFactory(module, adapterProvider, nucleusSmartCommonAnalyticsLoggerProvider, analyticsPropertyManagerProvider);
  }

  public static WelcomeAnalyticsLogger provideAnalyticsLogger(WelcomeModule instance,
      AnalyticsAdapter adapter, NucleusSmartCommonAnalyticsLogger nucleusSmartAnalyticsLogger,
      AnalyticsPropertyManager analyticsPropertyManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // null logger therefore fails here instead of being injected and failing later at its first
    // use.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsLogger(adapter, nucleusSmartAnalyticsLogger, analyticsPropertyManager));
  }
}
