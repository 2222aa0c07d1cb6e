/*
 * Builds a DataLogsUploader from five dependencies: the hearing tracker DAO, Cds, NsApi, the data
 * sync DAO and the RootIdProvider. Each Provider is stored at construction and read only in get(),
 * which resolves all five in turn and passes them to HearingTrackerModule.provideDataLogsUploader.
 * The binding is unscoped, so every get() returns whatever that module method builds on that call.
 */
package com.privario.nucleussmart.hearingtracker.di;

import com.privario.cds.Cds;
import com.privario.cds.RootIdProvider;
import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader;
import com.privario.sabretooth.data.DataSyncDao;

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
public final class HearingTrackerModule_ProvideDataLogsUploaderFactory implements Factory<DataLogsUploader> {
  private final Provider<HearingTrackerDao> hearingTrackerDaoProvider;

  private final Provider<Cds> cdsProvider;

  private final Provider<NsApi> apiProvider;

  private final Provider<DataSyncDao> dataSyncDaoProvider;

  private final Provider<RootIdProvider> rootIdProvider;

  public HearingTrackerModule_ProvideDataLogsUploaderFactory(
      Provider<HearingTrackerDao> hearingTrackerDaoProvider, Provider<Cds> cdsProvider,
      Provider<NsApi> apiProvider, Provider<DataSyncDao> dataSyncDaoProvider,
      Provider<RootIdProvider> rootIdProvider) {
    this.hearingTrackerDaoProvider = hearingTrackerDaoProvider;
    this.cdsProvider = cdsProvider;
    this.apiProvider = apiProvider;
    this.dataSyncDaoProvider = dataSyncDaoProvider;
    this.rootIdProvider = rootIdProvider;
  }

  @Override
  public DataLogsUploader get() {
    // Java evaluates arguments left to right, so the five providers are queried in parameter
    // order, DAO first and RootIdProvider last. If one of them throws, the later ones are never
    // asked.
    return provideDataLogsUploader(hearingTrackerDaoProvider.get(), cdsProvider.get(), apiProvider.get(), dataSyncDaoProvider.get(), rootIdProvider.get());
  }

  public static HearingTrackerModule_ProvideDataLogsUploaderFactory create(
      Provider<HearingTrackerDao> hearingTrackerDaoProvider, Provider<Cds> cdsProvider,
      Provider<NsApi> apiProvider, Provider<DataSyncDao> dataSyncDaoProvider,
      Provider<RootIdProvider> rootIdProvider) {
    return new HearingTrackerModule_ProvideDataLogsUploaderFactory(hearingTrackerDaoProvider, cdsProvider, apiProvider, dataSyncDaoProvider, rootIdProvider);
  }

  public static DataLogsUploader provideDataLogsUploader(HearingTrackerDao hearingTrackerDao,
      Cds cds, NsApi api, DataSyncDao dataSyncDao, RootIdProvider rootIdProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null uploader.
    return Preconditions.checkNotNullFromProvides(HearingTrackerModule.provideDataLogsUploader(hearingTrackerDao, cds, api, dataSyncDao, rootIdProvider));
  }
}
