/*
 * Supplies the attributions settings ViewModel to Dagger as a plain ViewModel.
 * SettingsViewModelModule.provideSettingsAttributionsViewModel builds it from an
 * AttributionsRepository and a SettingsAnalyticsLogger. get() reads both providers on each call
 * and passes the values through the static provide method, which rejects a null result.
 */
package com.privario.nucleussmart.settings.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.nucleussmart.settings.util.AttributionsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory implements Factory<ViewModel> {
  // Read on every get(), so whether ViewModels share a repository depends on this provider's
  // scope.
  private final Provider<AttributionsRepository> attributionsRepositoryProvider;

  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  public SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory(
      Provider<AttributionsRepository> attributionsRepositoryProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    this.attributionsRepositoryProvider = attributionsRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // The repository is fetched before the logger, matching the module method's parameter order. A
    // failure in either provider propagates out of get().
    return provideSettingsAttributionsViewModel(attributionsRepositoryProvider.get(), analyticsLoggerProvider.get());
  }

  public static SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory create(
      Provider<AttributionsRepository> attributionsRepositoryProvider,
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider) {
    return new SettingsViewModelModule_ProvideSettingsAttributionsViewModelFactory(attributionsRepositoryProvider, analyticsLoggerProvider);
  }

  public static ViewModel provideSettingsAttributionsViewModel(
      AttributionsRepository attributionsRepository, SettingsAnalyticsLogger analyticsLogger) {
    // A null from the module method becomes a NullPointerException here instead of a null
    // ViewModel.
    return Preconditions.checkNotNullFromProvides(SettingsViewModelModule.provideSettingsAttributionsViewModel(attributionsRepository, analyticsLogger));
  }
}
