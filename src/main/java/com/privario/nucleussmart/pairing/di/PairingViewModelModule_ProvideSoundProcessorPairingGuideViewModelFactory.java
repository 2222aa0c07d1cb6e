/*
 * Builds the sound processor pairing guide ViewModel, which needs only a PairingAnalyticsLogger.
 * get() takes a logger from the stored provider and passes it to the static
 * provideSoundProcessorPairingGuideViewModel. That method asks PairingViewModelModule.INSTANCE for
 * the ViewModel and throws if it returns null.
 */
package com.privario.nucleussmart.pairing.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;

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
public final class PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory implements Factory<ViewModel> {
  private final Provider<PairingAnalyticsLogger> analyticsLoggerProvider;

  public PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory(
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // A new logger is requested and a new ViewModel is built on each call.
    return provideSoundProcessorPairingGuideViewModel(analyticsLoggerProvider.get());
  }

  public static PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory create(
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    return new PairingViewModelModule_ProvideSoundProcessorPairingGuideViewModelFactory(analyticsLoggerProvider);
  }

  public static ViewModel provideSoundProcessorPairingGuideViewModel(
      PairingAnalyticsLogger analyticsLogger) {
    // A NullPointerException here means the module returned null.
    return Preconditions.checkNotNullFromProvides(PairingViewModelModule.INSTANCE.provideSoundProcessorPairingGuideViewModel(analyticsLogger));
  }
}
