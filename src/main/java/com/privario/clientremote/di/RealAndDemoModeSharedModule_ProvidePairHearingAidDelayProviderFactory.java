/*
 * Supplies PairHearingAidDelayProvider from RealAndDemoModeSharedModule.INSTANCE with no inputs,
 * null-checking the result.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.util.PairHearingAidDelayProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealAndDemoModeSharedModule_ProvidePairHearingAidDelayProviderFactory implements Factory<PairHearingAidDelayProvider> {
  @Override
  public PairHearingAidDelayProvider get() {
    return providePairHearingAidDelayProvider();
  }

  public static RealAndDemoModeSharedModule_ProvidePairHearingAidDelayProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Callable without a factory; NullPointerException is thrown if the module returns null.
  public static PairHearingAidDelayProvider providePairHearingAidDelayProvider() {
    return Preconditions.checkNotNullFromProvides(RealAndDemoModeSharedModule.INSTANCE.providePairHearingAidDelayProvider());
  }

  // Lazily created single factory, shared because it has no state.
  private static final class InstanceHolder {
    private static final RealAndDemoModeSharedModule_ProvidePairHearingAidDelayProviderFactory INSTANCE = new RealAndDemoModeSharedModule_ProvidePairHearingAidDelayProviderFactory();
  }
}
