/*
 * Builds the pairing preparation ViewModel from a PermissionsStateManager, a DataCleanerAdapter
 * and a PairingAnalyticsLogger. The constructor or create stores the three providers. get()
 * resolves them in that order and passes them to the static providePairingPreparationViewModel,
 * which calls PairingViewModelModule.INSTANCE and rejects null. The manager it needs has the type
 * that PairingModule_ProvidePermissionsStateManagerFactory returns, and the logger has the type
 * returned by PairingModule_ProvideAnalyticsLoggerFactory.
 */
package com.privario.nucleussmart.pairing.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.sabretooth.connection.PermissionsStateManager;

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
public final class PairingViewModelModule_ProvidePairingPreparationViewModelFactory implements Factory<ViewModel> {
  // Nothing here caches the manager; whether repeated get() calls see the same manager depends on
  // how this provider is bound.
  private final Provider<PermissionsStateManager> permissionsStateManagerProvider;

  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  private final Provider<PairingAnalyticsLogger> analyticsLoggerProvider;

  public PairingViewModelModule_ProvidePairingPreparationViewModelFactory(
      Provider<PermissionsStateManager> permissionsStateManagerProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    this.permissionsStateManagerProvider = permissionsStateManagerProvider;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // Each call asks every provider again and builds a fresh ViewModel.
    return providePairingPreparationViewModel(permissionsStateManagerProvider.get(), dataCleanerAdapterProvider.get(), analyticsLoggerProvider.get());
  }

  public static PairingViewModelModule_ProvidePairingPreparationViewModelFactory create(
      Provider<PermissionsStateManager> permissionsStateManagerProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    return new PairingViewModelModule_ProvidePairingPreparationViewModelFactory(permissionsStateManagerProvider, dataCleanerAdapterProvider, analyticsLoggerProvider);
  }

  public static ViewModel providePairingPreparationViewModel(
      PermissionsStateManager permissionsStateManager, DataCleanerAdapter dataCleanerAdapter,
      PairingAnalyticsLogger analyticsLogger) {
    // A null result from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(PairingViewModelModule.INSTANCE.providePairingPreparationViewModel(permissionsStateManager, dataCleanerAdapter, analyticsLogger));
  }
}
