/*
 * Adds the data sync consent upload worker to a map of worker providers keyed by worker class,
 * built from the API client and settings DAO.
 */
package com.privario.nucleussmart.datasyncconsent.di

import com.privario.nsapi.NsApi
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadWorker
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.di.WorkerProvider
import com.privario.sabretooth.di.WorkerProviderKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/**
 * Defines `Dagger 2` dependencies for [DataSyncConsent] data upload worker.
 */
@Module
class DataSyncConsentModule {

    /**
     * Stored under the DataSyncConsentUploadWorker class key, and Dagger rejects a second binding
     * under the same key in this map.
     */
    @Provides
    @IntoMap
    @WorkerProviderKey(DataSyncConsentUploadWorker::class)
    fun provideDataSyncConsentUploadWorker(
            nsApi: NsApi,
            cache: DataSyncSettingsDao
    ): WorkerProvider {
        // The worker's own provider factory receives both dependencies.
        return DataSyncConsentUploadWorker.provider(nsApi, cache)
    }
}
