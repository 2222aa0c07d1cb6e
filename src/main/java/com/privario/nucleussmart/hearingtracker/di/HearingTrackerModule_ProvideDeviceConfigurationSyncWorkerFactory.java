/*
 * Builds the WorkerProvider for device configuration sync from a ClinicalCloudSynchronisable, the
 * data sync DAO, the RootIdProvider and Cds. The four providers are kept as given and read only
 * when get() runs. That call resolves each one, passes them to
 * HearingTrackerModule.provideDeviceConfigurationSyncWorker and rejects a null result. No instance
 * is cached, which matches the empty scope annotation.
 */
package com.privario.nucleussmart.hearingtracker.di;

import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.di.WorkerProvider;
import com.privario.sabretooth.sync.ClinicalCloudSynchronisable;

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
public final class HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory implements Factory<WorkerProvider> {
  private final Provider<ClinicalCloudSynchronisable> deviceSynchronisableProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  private final Provider<RootIdProvider> rootIdProvider;

  private final Provider<Cds> cdsProvider;

  // The constructor only stores the providers and resolves nothing, so building this factory does
  // not require its dependencies to exist yet.
  public HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory(
      Provider<ClinicalCloudSynchronisable> deviceSynchronisableProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<Cds> cdsProvider) {
    this.deviceSynchronisableProvider = deviceSynchronisableProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
    this.rootIdProvider = rootIdProvider;
    this.cdsProvider = cdsProvider;
  }

  @Override
  public WorkerProvider get() {
    // Providers are read left to right, the synchronisable first and Cds last, once each per call.
    return provideDeviceConfigurationSyncWorker(deviceSynchronisableProvider.get(), dataSyncDaoProvider.get(), rootIdProvider.get(), cdsProvider.get());
  }

  // Equivalent to the constructor, taking the providers in the same order.
  public static HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory create(
      Provider<ClinicalCloudSynchronisable> deviceSynchronisableProvider,
      Provider<DataSyncDao> dataSyncDaoProvider, Provider<RootIdProvider> rootIdProvider,
      Provider<Cds> cdsProvider) {
    return new HearingTrackerModule_ProvideDeviceConfigurationSyncWorkerFactory(deviceSynchronisableProvider, dataSyncDaoProvider, rootIdProvider, cdsProvider);
  }

  public static WorkerProvider provideDeviceConfigurationSyncWorker(
      ClinicalCloudSynchronisable deviceSynchronisable, DataSyncDao dataSyncDao,
      RootIdProvider rootIdProvider, Cds cds) {
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.provideDeviceConfigurationSyncWorker(deviceSynchronisable, dataSyncDao, rootIdProvider, cds));
  }
}
