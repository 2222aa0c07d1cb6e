/*
 * Builds the sound processor pairing selection ViewModel from the ApplicationConfiguration and a
 * PairingAnalyticsLogger. The constructor or create stores both providers. get() resolves the
 * configuration first, then the logger, and passes them to the static
 * provideSoundProcessorPairingSelectionViewModel. That method calls
 * PairingViewModelModule.INSTANCE and throws a NullPointerException on a null result, so callers
 * never receive null.
 */
package com.privario.nucleussmart.pairing.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.sabretooth.model.ApplicationConfiguration;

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
public final class PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory implements Factory<ViewModel> {
  // ApplicationConfiguration is the same type that
  // PairingModule_ProvidePermissionsStateManagerFactory takes, so both can draw on one binding.
  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<PairingAnalyticsLogger> analyticsLoggerProvider;

  public PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory(
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // Nothing is cached; every call builds a new ViewModel.
    return provideSoundProcessorPairingSelectionViewModel(applicationConfigurationProvider.get(), analyticsLoggerProvider.get());
  }

  public static PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory create(
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    return new PairingViewModelModule_ProvideSoundProcessorPairingSelectionViewModelFactory(applicationConfigurationProvider, analyticsLoggerProvider);
  }

  // Static, so it can be called without a factory instance when both dependencies are already at
  // hand.
  public static ViewModel provideSoundProcessorPairingSelectionViewModel(
      ApplicationConfiguration applicationConfiguration, PairingAnalyticsLogger analyticsLogger) {
    return Preconditions.checkNotNullFromProvides(PairingViewModelModule.INSTANCE.provideSoundProcessorPairingSelectionViewModel(applicationConfiguration, analyticsLogger));
  }
}
