/*
 * Supplies a HearingAidOnboardingMenu taken from a DefaultBuildModule. The constructor and
 * create() only keep the module. get() forwards to the static provideHearingAidOnboardingMenu,
 * which calls the module and rejects null. There is no caching, so each request reaches the
 * module.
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
public final class DefaultBuildModule_ProvideHearingAidOnboardingMenuFactory implements Factory<HearingAidOnboardingMenu> {
  private final DefaultBuildModule module;

  public DefaultBuildModule_ProvideHearingAidOnboardingMenuFactory(DefaultBuildModule module) {
    this.module = module;
  }

  @Override
  public HearingAidOnboardingMenu get() {
    return provideHearingAidOnboardingMenu(module);
  }

  public static DefaultBuildModule_ProvideHearingAidOnboardingMenuFactory create(
      DefaultBuildModule module) {
    return new DefaultBuildModule_ProvideHearingAidOnboardingMenuFactory(module);
  }

  public static HearingAidOnboardingMenu provideHearingAidOnboardingMenu(
      DefaultBuildModule instance) {
    // checkNotNullFromProvides throws on a null module result, so callers can rely on a non-null
    // menu.
    return Preconditions.checkNotNullFromProvides(instance.provideHearingAidOnboardingMenu());
  }
}
