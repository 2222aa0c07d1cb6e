/*
 * Builds the scan ViewModel from four dependencies: a Connector for BaseSpapiService, a
 * DataCleanerAdapter, a FeatureAvailabilityStatePort and a PairingAnalyticsLogger. The providers
 * are stored at construction. get() resolves them in that order and delegates to the static
 * provideScanViewModel, which calls PairingViewModelModule.INSTANCE and throws if that returns
 * null. No state is shared between calls, so each get() produces a new ViewModel.
 */
package com.privario.nucleussmart.pairing.di;

import androidx.lifecycle.ViewModel;

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter;
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger;
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort;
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
public final class PairingViewModelModule_ProvideScanViewModelFactory implements Factory<ViewModel> {
  // Same Connector type that the pairing connection ViewModel factory takes; it is passed through
  // without change.
  private final Provider<Connector<BaseSpapiService>> spapiConnectorProvider;

  private final Provider<DataCleanerAdapter> dataCleanerAdapterProvider;

  // Must be bound like the other three inputs, since get() calls it unconditionally.
  private final Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider;

  private final Provider<PairingAnalyticsLogger> analyticsLoggerProvider;

  public PairingViewModelModule_ProvideScanViewModelFactory(
      Provider<Connector<BaseSpapiService>> spapiConnectorProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    this.spapiConnectorProvider = spapiConnectorProvider;
    this.dataCleanerAdapterProvider = dataCleanerAdapterProvider;
    this.featureAvailabilityStatePortProvider = featureAvailabilityStatePortProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public ViewModel get() {
    // Argument order must match the static method's parameters (connector, cleaner adapter,
    // feature port, logger), and the providers are queried in that order.
    return provideScanViewModel(spapiConnectorProvider.get(), dataCleanerAdapterProvider.get(), featureAvailabilityStatePortProvider.get(), analyticsLoggerProvider.get());
  }

  public static PairingViewModelModule_ProvideScanViewModelFactory create(
      Provider<Connector<BaseSpapiService>> spapiConnectorProvider,
      Provider<DataCleanerAdapter> dataCleanerAdapterProvider,
      Provider<FeatureAvailabilityStatePort> featureAvailabilityStatePortProvider,
      Provider<PairingAnalyticsLogger> analyticsLoggerProvider) {
    return new PairingViewModelModule_ProvideScanViewModelFactory(spapiConnectorProvider, dataCleanerAdapterProvider, featureAvailabilityStatePortProvider, analyticsLoggerProvider);
  }

  // Callers that already hold all four dependencies can use this directly; a null from the module
  // causes a NullPointerException.
  public static ViewModel provideScanViewModel(Connector<BaseSpapiService> spapiConnector,
      DataCleanerAdapter dataCleanerAdapter,
      FeatureAvailabilityStatePort featureAvailabilityStatePort,
      PairingAnalyticsLogger analyticsLogger) {
    return Preconditions.checkNotNullFromProvides(PairingViewModelModule.INSTANCE.provideScanViewModel(spapiConnector, dataCleanerAdapter, featureAvailabilityStatePort, analyticsLogger));
  }
}
