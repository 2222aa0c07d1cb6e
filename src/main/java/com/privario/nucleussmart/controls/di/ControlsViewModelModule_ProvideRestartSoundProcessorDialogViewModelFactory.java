/*
 * Builds the restart-sound-processor dialog's ViewModel from a SoundProcessorRestarter. No module
 * field is kept because ControlsViewModelModule's provider method is static, so the factory holds
 * only the provider of the restarter, which it resolves on each get call.
 */
package com.privario.nucleussmart.controls.di;

import androidx.lifecycle.ViewModel;

import com.privario.sabretooth.usecase.SoundProcessorRestarter;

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
public final class ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory implements Factory<ViewModel> {
  private final Provider<SoundProcessorRestarter> soundProcessorRestarterProvider;

  public ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory(
      Provider<SoundProcessorRestarter> soundProcessorRestarterProvider) {
    this.soundProcessorRestarterProvider = soundProcessorRestarterProvider;
  }

  @Override
  public ViewModel get() {
    // The result is typed as plain ViewModel, so anyone wanting the specific dialog class must
    // cast it.
    return provideRestartSoundProcessorDialogViewModel(soundProcessorRestarterProvider.get());
  }

  public static ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory create(
      Provider<SoundProcessorRestarter> soundProcessorRestarterProvider) {
    return new ControlsViewModelModule_ProvideRestartSoundProcessorDialogViewModelFactory(soundProcessorRestarterProvider);
  }

  public static ViewModel provideRestartSoundProcessorDialogViewModel(
      SoundProcessorRestarter soundProcessorRestarter) {
    // A null result from the module method becomes a NullPointerException here rather than
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(ControlsViewModelModule.provideRestartSoundProcessorDialogViewModel(soundProcessorRestarter));
  }
}
