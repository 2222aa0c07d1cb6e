/*
 * Supplies a PairHearingAidDelayProvider by taking one from an upstream Provider and passing it to
 * the static DefaultBuildRealAndDemoModule.providePairHearingAidDelayProvider, whose result is
 * null-checked before return. Input and output share the same type, so the module method decides
 * which instance the injector finally sees.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.PairHearingAidDelayProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DefaultBuildRealAndDemoModule_ProvidePairHearingAidDelayProviderFactory implements Factory<PairHearingAidDelayProvider> {
  private final Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider;

  public DefaultBuildRealAndDemoModule_ProvidePairHearingAidDelayProviderFactory(
      Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider) {
    this.pairHearingAidDelayProvider = pairHearingAidDelayProvider;
  }

  @Override
  public PairHearingAidDelayProvider get() {
    // The upstream get() runs first on each call, and nothing is cached here, so repeated calls
    // repeat both steps.
    return providePairHearingAidDelayProvider(pairHearingAidDelayProvider.get());
  }

  public static DefaultBuildRealAndDemoModule_ProvidePairHearingAidDelayProviderFactory create(
      Provider<PairHearingAidDelayProvider> pairHearingAidDelayProvider) {
    return new DefaultBuildRealAndDemoModule_ProvidePairHearingAidDelayProviderFactory(pairHearingAidDelayProvider);
  }

  public static PairHearingAidDelayProvider providePairHearingAidDelayProvider(
      PairHearingAidDelayProvider pairHearingAidDelayProvider) {
    // A null from the module method ends in NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.providePairHearingAidDelayProvider(pairHearingAidDelayProvider));
  }
}
