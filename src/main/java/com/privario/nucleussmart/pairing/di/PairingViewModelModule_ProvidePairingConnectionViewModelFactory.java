/*
 * Builds the pairing connection ViewModel from a DataCleanerAdapter, a Connector for
 * BaseSpapiService and a PairingAnalyticsLogger. Unlike the PairingModule factories, it holds no
 * module instance: the static providePairingConnectionViewModel calls the shared
 * PairingViewModelModule.INSTANCE. get() resolves the three providers and goes through that static
 * method, which rejects a null result. The value is typed as ViewModel, so consumers see only the
 * base type.
 */
package com.privario.nucleussmart.pairing.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.sabretooth.connection.BaseSpapiService;
import com.privario.sabretooth.connection.BaseSpapiService.Connector;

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
public final class PairingViewModelModule_ProvidePairingConnectionViewModelFactory implements Factory<ViewModel> {
  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  // Connector parameterised with BaseSpapiService; the factory passes it through unchanged.
  private final Provider<Connector<BaseSpapiService>> spapiConnectorProvider;

  private final Provider<PairingAnalyticsLogger> analyticsLoggerProvider;

  public PairingViewModelModule_ProvidePairingConnectionViewModelFactory(
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<Connector<BaseSpapiService>> spapiConnectorProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.spapiConnectorProvider = spapiConnectorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // A new ViewModel is requested on every call; this factory keeps nothing between calls.
    return providePairingConnectionViewModel(dataCleanerAdapterProvider.get(), spapiConnectorProvider.get(), analyticsLoggerProvider.get());
  }

  public static PairingViewModelModule_ProvidePairingConnectionViewModelFactory create(
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<Connector<BaseSpapiService>> spapiConnectorProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    return new PairingViewModelModule_ProvidePairingConnectionViewModelFactory(dataCleanerAdapterProvider, spapiConnectorProvider, analyticsLoggerProvider);
  }

  // Throws a NullPointerException if PairingViewModelModule returns null.
  public static ViewModel providePairingConnectionViewModel(DataCleanerAdapter dataCleanerAdapter,
      Connector<BaseSpapiService> spapiConnector, PairingAnalyticsLogger analyticsLogger) {
    return Preconditions.checkNotNullFromProvides(PairingViewModelModule.INSTANCE.providePairingConnectionViewModel(dataCleanerAdapter, spapiConnector, analyticsLogger));
  }
}
