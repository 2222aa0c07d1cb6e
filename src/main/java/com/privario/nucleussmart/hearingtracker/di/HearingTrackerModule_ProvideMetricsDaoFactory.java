/*
 * Builds a MetricsDao from NsApi, the FileCacheMetricsProvider and NetworkConnectivity. get()
 * resolves the three providers in that order, passes them to
 * HearingTrackerModule.provideMetricsDao and throws a NullPointerException if the module returns
 * null. The binding is unscoped, so this class holds no MetricsDao between calls.
 */
package com.privario.nucleussmart.hearingtracker.di;

import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider;
import com.privario.nucleussmart.hearingtracker.data.MetricsDao;
import com.privario.nucleussmart.shared.domain.NetworkConnectivity;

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
public final class HearingTrackerModule_ProvideMetricsDaoFactory implements Factory<MetricsDao> {
  private final Provider<NsApi> nsApiProvider;

  // This field is a Provider of FileCacheMetricsProvider, not the metrics provider itself; calling
  // get() on it yields one.
  private final Provider<FileCacheMetricsProvider> fileCacheMetricsProvider;

  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  public HearingTrackerModule_ProvideMetricsDaoFactory(Provider<NsApi> nsApiProvider,
      Provider<FileCacheMetricsProvider> fileCacheMetricsProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider) {
    this.nsApiProvider = nsApiProvider;
    this.fileCacheMetricsProvider = fileCacheMetricsProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
  }

  @Override
  public MetricsDao get() {
    // Each provider is queried once per call, so three lookups happen before the module method
    // runs.
    return provideMetricsDao(nsApiProvider.get(), fileCacheMetricsProvider.get(), networkConnectivityProvider.get());
  }

  public static HearingTrackerModule_ProvideMetricsDaoFactory create(
      Provider<NsApi> nsApiProvider,
      Provider<FileCacheMetricsProvider> fileCacheMetricsProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider) {
    return new HearingTrackerModule_ProvideMetricsDaoFactory(nsApiProvider, fileCacheMetricsProvider, networkConnectivityProvider);
  }

  public static MetricsDao provideMetricsDao(NsApi nsApi,
      FileCacheMetricsProvider fileCacheMetricsProvider,
      NetworkConnectivity networkConnectivity) {
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.provideMetricsDao(nsApi, fileCacheMetricsProvider, networkConnectivity));
  }
}
