/*
 * Supplies a HearingAidOnboardingMenu taken from a DefaultBuildDemoModule. The constructor and
 * create() only store the module. get() delegates to the static provideHearingAidOnboardingMenu,
 * which calls the module and rejects a null result. Nothing is cached here, so each get() asks the
 * module again.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.hearingaid.ui.compose.HearingAidOnboardingMenu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DefaultBuildDemoModule_ProvideHearingAidOnboardingMenuFactory implements Factory<HearingAidOnboardingMenu> {
  private final DefaultBuildDemoModule module;

  public DefaultBuildDemoModule_ProvideHearingAidOnboardingMenuFactory(
      DefaultBuildDemoModule module) {
    this.module = module;
  }

  @Override
  public HearingAidOnboardingMenu get() {
    return provideHearingAidOnboardingMenu(module);
  }

  public static DefaultBuildDemoModule_ProvideHearingAidOnboardingMenuFactory create(
      DefaultBuildDemoModule module) {
    return new DefaultBuildDemoModule_ProvideHearingAidOnboardingMenuFactory(module);
  }

  public static HearingAidOnboardingMenu provideHearingAidOnboardingMenu(
      DefaultBuildDemoModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive null
    // from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideHearingAidOnboardingMenu());
  }
}
