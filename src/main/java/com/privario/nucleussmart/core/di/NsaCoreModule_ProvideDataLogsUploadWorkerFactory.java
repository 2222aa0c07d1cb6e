/*
 * Supplies a WorkerProvider to the dependency graph by resolving an AnalyticsAdapter and an NsApi
 * from their providers on each get and passing them to NsaCoreModule.provideDataLogsUploadWorker.
 * create wraps the two providers into a factory. The static provide method lets callers with
 * instances in hand skip the providers. This class does no caching, so each get resolves both
 * dependencies again and calls the module method anew.
 */
package com.privario.nucleussmart.core.di;

import com.privario.nsapi.NsApi;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.util.analytics.AnalyticsAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NsaCoreModule_ProvideDataLogsUploadWorkerFactory implements Factory<WorkerProvider> {
  /**
   * Held as a provider and resolved only inside get, so building the factory creates no adapter.
   */
  private final Provider<AnalyticsAdapter> analyticsAdapterProvider;

  private final Provider<NsApi> nsApiProvider;

  public NsaCoreModule_ProvideDataLogsUploadWorkerFactory(
      Provider<AnalyticsAdapter> analyticsAdapterProvider, Provider<NsApi> nsApiProvider) {
    this.analyticsAdapterProvider = analyticsAdapterProvider;
    this.nsApiProvider = nsApiProvider;
  }

  @Override
  public WorkerProvider get() {
    // The analytics adapter is resolved before the NsApi, matching the module method's parameter
    // order.
    return provideDataLogsUploadWorker(analyticsAdapterProvider.get(), nsApiProvider.get());
  }

  public static NsaCoreModule_ProvideDataLogsUploadWorkerFactory create(
      Provider<AnalyticsAdapter> analyticsAdapterProvider, Provider<NsApi> nsApiProvider) {
    return new NsaCoreModule_ProvideDataLogsUploadWorkerFactory(analyticsAdapterProvider, nsApiProvider);
  }

  public static WorkerProvider provideDataLogsUploadWorker(AnalyticsAdapter analyticsAdapter,
      NsApi nsApi) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // because this binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(NsaCoreModule.provideDataLogsUploadWorker(analyticsAdapter, nsApi));
  }
}
