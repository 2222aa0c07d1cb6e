/*
 * Dagger module that adds worker providers to a map keyed by worker class. The included
 * DefaultWorkerModule declares that map, so it exists even when nothing contributes to it. Each
 * method here wraps an injected dependency into one worker's provider factory.
 */
package com.privario.nucleussmart.core.di

import com.privario.nsapi.NsApi
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater
import com.privario.nucleussmart.core.manager.DomainUploadManager
import com.privario.nucleussmart.core.manager.SurveyDownloader
import com.privario.nucleussmart.core.worker.DomainUploadWorker
import com.privario.nucleussmart.core.worker.SurveyDownloaderWorker
import com.privario.sabretooth.di.ViewModelProviderFactoryModule
import com.privario.sabretooth.di.WorkerProvider
import com.privario.sabretooth.di.WorkerProviderKey
import com.privario.sabretooth.util.analytics.AnalyticsAdapter

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/**
 * The `Module` class providing dependencies needed for operation of the core package.
 */
@Module(includes = [ViewModelProviderFactoryModule::class, DefaultWorkerModule::class])
object NsaCoreModule {

    /**
     * Adds the SurveyDownloaderWorker entry. Dagger requires each map key to be unique across
     * every module contributing to this map.
     */
    @Provides
    @IntoMap
    @WorkerProviderKey(SurveyDownloaderWorker::class)
    @JvmStatic
    fun provideSurveyDownloaderWorker(surveyDownloader: SurveyDownloader): WorkerProvider =
        SurveyDownloaderWorker.provider(surveyDownloader)

    /**
     * Adds the DomainUploadWorker entry, built from the injected DomainUploadManager.
     */
    @Provides
    @IntoMap
    @WorkerProviderKey(DomainUploadWorker::class)
    @JvmStatic
    fun provideDomainUploadWorker(domainUploadManager: DomainUploadManager): WorkerProvider =
        DomainUploadWorker.provider(domainUploadManager)

    /**
     * Adds the entry for AnalyticsGroupIdUpdater.UpdateWorker, built from the analytics adapter
     * and NsApi.
     */
    @Provides
    @IntoMap
    @WorkerProviderKey(AnalyticsGroupIdUpdater.UpdateWorker::class)
    @JvmStatic
    fun provideDataLogsUploadWorker(analyticsAdapter: AnalyticsAdapter, nsApi: NsApi): WorkerProvider =
        AnalyticsGroupIdUpdater.UpdateWorker.provider(analyticsAdapter, nsApi)

}
