/*
 * Supplies the account-deletion settings ViewModel to Dagger, typed as the general androidx
 * ViewModel. The factory stores five providers when it is built and reads each of them on every
 * get(). Their values go through the static provide method to
 * SettingsViewModelModule.provideSettingsAccountDeletionViewModel, which does the actual
 * construction. The result is checked for null before it is returned.
 */
package com.privario.nucleussmart.settings.di;

import androidx.lifecycle.ViewModel;

import com.privario.atlas.Atlas;
import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger;
import com.privario.sabretooth.util.DispatcherProvider;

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
public final class SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory implements Factory<ViewModel> {
  // Stored as providers rather than values, so dependencies are resolved at each get() and not
  // when the factory is built.
  private final Provider<SettingsAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<Atlas> atlasProvider;

  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory(
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<Atlas> atlasProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.atlasProvider = atlasProvider;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ViewModel get() {
    // Providers are read left to right, in the parameter order of the module method. Each call can
    // yield a new ViewModel unless the module method or the providers reuse instances.
    return provideSettingsAccountDeletionViewModel(analyticsLoggerProvider.get(), settingsDaoProvider.get(), atlasProvider.get(), dataCleanerAdapterProvider.get(), dispatcherProvider.get());
  }

  public static SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory create(
      Provider<SettingsAnalyticsLogger> analyticsLoggerProvider,
      Provider<SettingsDao> settingsDaoProvider, Provider<Atlas> atlasProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new SettingsViewModelModule_ProvideSettingsAccountDeletionViewModelFactory(analyticsLoggerProvider, settingsDaoProvider, atlasProvider, dataCleanerAdapterProvider, dispatcherProvider);
  }

  // Can be called directly with concrete dependencies, skipping the providers, and still applies
  // the same null check.
  public static ViewModel provideSettingsAccountDeletionViewModel(
      SettingsAnalyticsLogger analyticsLogger, SettingsDao settingsDao, Atlas atlas,
      DataCleanerAdapter dataCleanerAdapter, DispatcherProvider dispatcherProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get() never hands Dagger a null ViewModel.
    return Preconditions.checkNotNullFromProvides(SettingsViewModelModule.provideSettingsAccountDeletionViewModel(analyticsLogger, settingsDao, atlas, dataCleanerAdapter, dispatcherProvider));
  }
}
