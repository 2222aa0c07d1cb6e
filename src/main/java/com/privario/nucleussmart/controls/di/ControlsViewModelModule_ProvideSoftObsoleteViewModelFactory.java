/*
 * Builds the soft-obsolete ViewModel from an AtlasConfigurationManager and a SettingsDao using
 * ControlsViewModelModule's static provider method. The factory holds two providers and resolves
 * both on each get call, then hands the values to the static provideSoftObsoleteViewModel, which
 * callers can also use directly.
 */
package com.privario.nucleussmart.controls.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.sabretooth.manager.AtlasConfigurationManager;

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
public final class ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory implements Factory<ViewModel> {
  private final Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory(
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.atlasConfigurationManagerProvider = atlasConfigurationManagerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public ViewModel get() {
    // The manager is resolved before the settings DAO because Java evaluates arguments left to
    // right, which matters only if either provider has side effects.
    return provideSoftObsoleteViewModel(atlasConfigurationManagerProvider.get(), settingsDaoProvider.get());
  }

  public static ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory create(
      Provider<AtlasConfigurationManager> atlasConfigurationManagerProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    // Does the same as calling the constructor.
    return new ControlsViewModelModule_ProvideSoftObsoleteViewModelFactory(atlasConfigurationManagerProvider, settingsDaoProvider);
  }

  public static ViewModel provideSoftObsoleteViewModel(
      AtlasConfigurationManager atlasConfigurationManager, SettingsDao settingsDao) {
    // A null return from the module method is rejected with a NullPointerException, so the caller
    // gets a ViewModel or an exception.
    return Preconditions.checkNotNullFromProvides(ControlsViewModelModule.provideSoftObsoleteViewModel(atlasConfigurationManager, settingsDao));
  }
}
