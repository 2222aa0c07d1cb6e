/*
 * Builds a DataSyncDao on demand by resolving four dependency providers and passing their values
 * to AppModule.provideDataSyncDao. The constructor and create() only store the module and the
 * providers, and no dependency is fetched until get() runs. get() delegates to the static
 * provideDataSyncDao, which callers can also use directly when they already hold the four
 * instances. The recorded AppScope is metadata only: the factory keeps no instance and calls the
 * module method on every get().
 */
package com.privario.clientremote.di;

import com.privario.nsapi.NsApi;
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler;
import com.privario.sabretooth.data.DataSyncDao;
import com.privario.sabretooth.data.DataSyncSettingsDao;
import com.privario.sabretooth.util.DispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDataSyncDaoFactory implements Factory<DataSyncDao> {
  private final AppModule module;

  private final Provider<NsApi> nsApiProvider;

  private final Provider<DataSyncSettingsDao> cacheProvider;

  private final Provider<DataSyncConsentUploadScheduler> schedulerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public AppModule_ProvideDataSyncDaoFactory(AppModule module,
      Provider<NsApi> nsApiProvider, Provider<DataSyncSettingsDao> cacheProvider,
      Provider<DataSyncConsentUploadScheduler> schedulerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.nsApiProvider = nsApiProvider;
    this.cacheProvider = cacheProvider;
    this.schedulerProvider = schedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DataSyncDao get() {
    // Java evaluates arguments left to right, so nsApi, cache, scheduler and dispatcher are
    // resolved in that order. If one provider throws, the later ones are never asked and the
    // module method never runs.
    return provideDataSyncDao(module, nsApiProvider.get(), cacheProvider.get(), schedulerProvider.get(), dispatcherProvider.get());
  }

  public static AppModule_ProvideDataSyncDaoFactory create(AppModule module,
      Provider<NsApi> nsApiProvider, Provider<DataSyncSettingsDao> cacheProvider,
      Provider<DataSyncConsentUploadScheduler> schedulerProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new AppModule_ProvideDataSyncDaoFactory(module, nsApiProvider, cacheProvider, schedulerProvider, dispatcherProvider);
  }

  public static DataSyncDao provideDataSyncDao(AppModule instance, NsApi nsApi,
      DataSyncSettingsDao cache, DataSyncConsentUploadScheduler scheduler,
      DispatcherProvider dispatcherProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null DataSyncDao.
    return Preconditions.checkNotNullFromProvides(instance.provideDataSyncDao(nsApi, cache, scheduler, dispatcherProvider));
  }
}
