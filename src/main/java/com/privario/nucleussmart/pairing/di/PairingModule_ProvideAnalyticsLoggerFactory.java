/*
 * Supplies a PairingAnalyticsLogger to Dagger by delegating to
 * PairingModule.provideAnalyticsLogger. The constructor or create stores the module and three
 * providers. Each get() pulls a value from every provider and passes them to the static
 * provideAnalyticsLogger, which calls the module's method and rejects a null result. Nothing is
 * cached here, so every get() runs the module method again.
 */
package com.privario.nucleussmart.pairing.di;

import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger;
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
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
public final class PairingModule_ProvideAnalyticsLoggerFactory implements Factory<PairingAnalyticsLogger> {
  // Module instance whose provideAnalyticsLogger builds the logger; it is kept because that method
  // is called on an instance, not statically.
  private final PairingModule module;

  private final Provider<AnalyticsAdapter> adapterProvider;

  private final Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider;

  private final Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider;

  public PairingModule_ProvideAnalyticsLoggerFactory(PairingModule module,
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider,
      Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
    this.nucleusSmartCommonAnalyticsLoggerProvider = nucleusSmartCommonAnalyticsLoggerProvider;
    this.onboardingCommonAnalyticsLoggerProvider = onboardingCommonAnalyticsLoggerProvider;
  }

  @Override
  public PairingAnalyticsLogger get() {
    // Java evaluates the three provider calls left to right, so the adapter is obtained first; if
    // any provider throws, the later ones are not asked and no logger is built.
    return provideAnalyticsLogger(module, adapterProvider.get(), nucleusSmartCommonAnalyticsLoggerProvider.get(), onboardingCommonAnalyticsLoggerProvider.get());
  }

  public static PairingModule_ProvideAnalyticsLoggerFactory create(PairingModule module,
      Provider<AnalyticsAdapter> adapterProvider,
      Provider<NucleusSmartCommonAnalyticsLogger> nucleusSmartCommonAnalyticsLoggerProvider,
      Provider<OnboardingCommonAnalyticsLogger> onboardingCommonAnalyticsLoggerProvider) {
    return new PairingModule_ProvideAnalyticsLoggerFactory(module, adapterProvider, nucleusSmartCommonAnalyticsLoggerProvider, onboardingCommonAnalyticsLoggerProvider);
  }

  // Callers that already hold the three dependencies can call this directly without providers.
  // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a null
  // logger never reaches an injection site.
  public static PairingAnalyticsLogger provideAnalyticsLogger(PairingModule instance,
      AnalyticsAdapter adapter,
      NucleusSmartCommonAnalyticsLogger nucleusSmartLogger, OnboardingCommonAnalyticsLogger onboardingLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsLogger(adapter, nucleusSmartLogger, onboardingLogger));
  }
}
