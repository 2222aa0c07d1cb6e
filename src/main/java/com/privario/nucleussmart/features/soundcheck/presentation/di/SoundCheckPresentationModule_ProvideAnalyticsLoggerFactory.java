/*
 * Supplies SoundCheckAnalyticsLogger instances to the Dagger graph by calling the module's
 * provideAnalyticsLogger with an AnalyticsAdapter taken from the held provider.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.di;

import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory implements Factory<SoundCheckAnalyticsLogger> {
  private final SoundCheckPresentationModule module;

  private final Provider<AnalyticsAdapter> adapterProvider;

  public SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory(
      SoundCheckPresentationModule module, Provider<AnalyticsAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public SoundCheckAnalyticsLogger get() {
    // The adapter is fetched and the module method is called on every get, so this factory caches
    // nothing itself. Any reuse comes from how the module or the adapter provider behaves.
    return provideAnalyticsLogger(module, adapterProvider.get());
  }

  public static SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory create(
      SoundCheckPresentationModule module, Provider<AnalyticsAdapter> adapterProvider) {
    return new SoundCheckPresentationModule_ProvideAnalyticsLoggerFactory(module, adapterProvider);
  }

  public static SoundCheckAnalyticsLogger provideAnalyticsLogger(
      SoundCheckPresentationModule instance, AnalyticsAdapter adapter) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // passed on to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsLogger(adapter));
  }
}
