/*
 * Supplies a ControlsAnalyticsLogger to the injection graph by asking a ControlsModule instance to
 * build one from an AnalyticsAdapter and a NucleusSmartCommonAnalyticsLogger. The factory holds
 * the module and two providers, and each get call resolves both providers at that moment and
 * passes the results to the static provideAnalyticsLogger. That static method can also be called
 * directly when both dependencies are already in hand.
 */
package com.privario.nucleussmart.controls.di;

import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger;
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControlsModule_ProvideAnalyticsLoggerFactory implements Factory<ControlsAnalyticsLogger> {
  // Needed because provideAnalyticsLogger is an instance method on the module, not a static one.
  private final ControlsModule module;

  private final Provider<AnalyticsAdapter> adapterProvider;

  private final Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider;

  public ControlsModule_ProvideAnalyticsLoggerFactory(ControlsModule module,
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
    this.nucleusSmartCommonAnalyticsLoggerProvider = nucleusSmartCommonAnalyticsLoggerProvider;
  }

  @Override
  public ControlsAnalyticsLogger get() {
    // The adapter is resolved before the common logger, since Java evaluates arguments from left
    // to right; both are looked up again on every get call.
    return provideAnalyticsLogger(module, adapterProvider.get(), nucleusSmartCommonAnalyticsLoggerProvider.get());
  }

  public static ControlsModule_ProvideAnalyticsLoggerFactory create(ControlsModule module,
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider) {
    // Does the same as calling the constructor.
    return new ControlsModule_ProvideAnalyticsLoggerFactory(module, adapterProvider, nucleusSmartCommonAnalyticsLoggerProvider);
  }

  public static ControlsAnalyticsLogger provideAnalyticsLogger(ControlsModule instance,
      AnalyticsAdapter adapter, NucleusSmartCommonAnalyticsLogger nucleusSmartCommonAnalyticsLogger) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsLogger(adapter, nucleusSmartCommonAnalyticsLogger));
  }
}
