/*
 * Supplies an OnBoardingContext from HearingAidOnboardingModule.INSTANCE, which needs no inputs.
 * Because of that, one fieldless factory object is shared by every create() call.
 */
package com.privario.nucleussmart.hearingaid.di;

import com.privario.nucleussmart.hearingaid.OnBoardingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HearingAidOnboardingModule_ProvideOnBoardingContextFactory implements Factory<OnBoardingContext> {
  @Override
  public OnBoardingContext get() {
    return provideOnBoardingContext();
  }

  public static HearingAidOnboardingModule_ProvideOnBoardingContextFactory create() {
    // Returns the same holder-held object each time. The factory has no fields, so sharing it
    // carries no state between callers.
    return InstanceHolder.INSTANCE;
  }

  public static OnBoardingContext provideOnBoardingContext() {
    return Preconditions.checkNotNullFromProvides(HearingAidOnboardingModule.INSTANCE.provideOnBoardingContext());
  }

  // The JVM initializes this nested class on first access to INSTANCE, so creation is lazy and
  // guarded by class-initialization locking.
  private static final class InstanceHolder {
    private static final HearingAidOnboardingModule_ProvideOnBoardingContextFactory INSTANCE = new HearingAidOnboardingModule_ProvideOnBoardingContextFactory();
  }
}
