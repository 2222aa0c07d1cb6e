/*
 * Supplies the WorkerProvider for the data sync consent upload by calling the module's own provide
 * method. get() resolves an NsApi and then a DataSyncSettingsDao from their providers. It hands
 * both, with the stored module, to the static provideDataSyncConsentUploadWorker, which rejects a
 * null result.
 */
package com.privario.nucleussmart.datasyncconsent.di;

import com.privario.nsapi.NsApi;
import com.privario.sabretooth.data.DataSyncSettingsDao;
import com.privario.sabretooth.di.WorkerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory implements Factory<WorkerProvider> {
  /**
   * The module whose provideDataSyncConsentUploadWorker method does the actual building; that
   * method is called again on every get().
   */
  private final DataSyncConsentModule module;

  private final Provider<NsApi> nsApiProvider;

  private final Provider<DataSyncSettingsDao> cacheProvider;

  public DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory(
      DataSyncConsentModule module, Provider<NsApi> nsApiProvider,
      Provider<DataSyncSettingsDao> cacheProvider) {
    this.module = module;
    this.nsApiProvider = nsApiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public WorkerProvider get() {
    return provideDataSyncConsentUploadWorker(module, nsApiProvider.get(), cacheProvider.get());
  }

  public static DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory create(
      DataSyncConsentModule module, Provider<NsApi> nsApiProvider,
      Provider<DataSyncSettingsDao> cacheProvider) {
    return new DataSyncConsentModule_ProvideDataSyncConsentUploadWorkerFactory(module, nsApiProvider, cacheProvider);
  }

  public static WorkerProvider provideDataSyncConsentUploadWorker(DataSyncConsentModule module,
      NsApi nsApi, DataSyncSettingsDao cache) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null WorkerProvider.
    return Preconditions.checkNotNullFromProvides(module.provideDataSyncConsentUploadWorker(nsApi, cache));
  }
}
