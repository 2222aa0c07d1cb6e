/*
 * Builds SoundCheckIntro.Presenter instances for Dagger, giving each one a SettingsDao taken from
 * the held provider.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen;

import com.privario.nucleussmart.core.data.SettingsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SoundCheckIntro_Presenter_Factory implements Factory<SoundCheckIntro.Presenter> {
  private final Provider<SettingsDao> settingsDaoProvider;

  public SoundCheckIntro_Presenter_Factory(Provider<SettingsDao> settingsDaoProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public SoundCheckIntro.Presenter get() {
    // Makes a fresh provider call and a fresh presenter on every get, so the factory keeps no
    // instance.
    return newInstance(settingsDaoProvider.get());
  }

  public static SoundCheckIntro_Presenter_Factory create(Provider<SettingsDao> settingsDaoProvider) {
    return new SoundCheckIntro_Presenter_Factory(settingsDaoProvider);
  }

  /**
   * Static entry point used by get, also callable when a SettingsDao is already at hand, so
   * construction stays in one place.
   */
  public static SoundCheckIntro.Presenter newInstance(SettingsDao settingsDao) {
    return new SoundCheckIntro.Presenter(settingsDao);
  }
}
