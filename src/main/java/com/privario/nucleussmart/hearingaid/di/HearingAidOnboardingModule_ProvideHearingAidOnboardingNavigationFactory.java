/*
 * Supplies HearingAidOnboardingNavigation by passing a HearingAidStateDao, fetched from its
 * provider, to HearingAidOnboardingModule.INSTANCE. The scope metadata ties the binding to
 * AppScope, but this class holds no instance of its own. Each get() builds through the module
 * again.
 */
package com.privario.nucleussmart.hearingaid.di;

import com.privario.nucleussmart.hearingaid.navigation.HearingAidOnboardingNavigation;
import com.privario.sabretooth.data.HearingAidStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory implements Factory<HearingAidOnboardingNavigation> {
  private final Provider<HearingAidStateDao> hearingAidStateDaoProvider;

  public HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory(
      Provider<HearingAidStateDao> hearingAidStateDaoProvider) {
    this.hearingAidStateDaoProvider = hearingAidStateDaoProvider;
  }

  @Override
  public HearingAidOnboardingNavigation get() {
    // The DAO is requested from its provider on every call rather than captured in the
    // constructor. Creating the factory therefore never asks for a DAO.
    return provideHearingAidOnboardingNavigation(hearingAidStateDaoProvider.get());
  }

  public static HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory create(
      Provider<HearingAidStateDao> hearingAidStateDaoProvider) {
    return new HearingAidOnboardingModule_ProvideHearingAidOnboardingNavigationFactory(hearingAidStateDaoProvider);
  }

  public static HearingAidOnboardingNavigation provideHearingAidOnboardingNavigation(
      HearingAidStateDao hearingAidStateDao) {
    // Rejects a null navigation object with NullPointerException.
    return Preconditions.checkNotNullFromProvides(HearingAidOnboardingModule.INSTANCE.provideHearingAidOnboardingNavigation(hearingAidStateDao));
  }
}
