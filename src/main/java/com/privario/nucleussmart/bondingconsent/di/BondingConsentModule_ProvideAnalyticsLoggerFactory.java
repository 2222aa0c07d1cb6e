/*
 * Supplies a BondingConsentAnalyticsLogger for Dagger by delegating to the module's
 * provideAnalyticsLogger method. The get method pulls an AnalyticsAdapter from its provider on
 * every call and passes it to the static provideAnalyticsLogger. That static method also serves
 * callers that already hold an adapter. Nothing is cached here, so every get call asks the module
 * again.
 */
package com.privario.nucleussmart.bondingconsent.di;

import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger;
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
public final class BondingConsentModule_ProvideAnalyticsLoggerFactory implements Factory<BondingConsentAnalyticsLogger> {
  private final BondingConsentModule module;

  private final Provider<AnalyticsAdapter> adapterProvider;

  public BondingConsentModule_ProvideAnalyticsLoggerFactory(BondingConsentModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BondingConsentAnalyticsLogger get() {
    return provideAnalyticsLogger(module, adapterProvider.get());
  }

  public static BondingConsentModule_ProvideAnalyticsLoggerFactory create(BondingConsentModule module,
      Provider<AnalyticsAdapter> adapterProvider) {
    return new BondingConsentModule_ProvideAnalyticsLoggerFactory(module, adapterProvider);
  }

  public static BondingConsentAnalyticsLogger provideAnalyticsLogger(BondingConsentModule instance,
      AnalyticsAdapter adapter) {
    // A null result from the module fails Dagger's precondition check rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsLogger(adapter));
  }
}
