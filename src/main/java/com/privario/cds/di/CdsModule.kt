/*
 * Registers CDS bindings with Dagger: a CdsBackupDataAccess backed by Cds, and two WorkerProvider
 * entries put into a map keyed by worker class, one for the upload worker and one for its
 * Reporter. It also exposes NsApi as NsApiDeviceConfiguration. The upload worker's provider is
 * built from the CdsBackupDataAccess binding declared here plus an injected
 * NsApiCdsBackupUploader.
 */
package com.privario.cds.di

import com.privario.cds.Cds
import com.privario.cds.backup.CdsBackupDataAccess
import com.privario.cds.backup.RealCdsBackupDataAccess
import com.privario.cds.backup.work.CdsBackupUploadWorker
import com.privario.nsapi.NsApi
import com.privario.nsapi.NsApiCdsBackupUploader
import com.privario.nsapi.NsApiDeviceConfiguration
import com.privario.sabretooth.di.WorkerProvider
import com.privario.sabretooth.di.WorkerProviderKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
object CdsModule {

    @Provides
    @JvmStatic
    fun provideCdsBackupDataAccess(cds: Cds): CdsBackupDataAccess {
        return RealCdsBackupDataAccess(cds)
    }

    @Provides
    @IntoMap
    @WorkerProviderKey(CdsBackupUploadWorker.Reporter::class)
    @JvmStatic
    fun provideCdsBackupUploaderReporterWorker(): WorkerProvider {
        return CdsBackupUploadWorker.Reporter.provider()
    }

    @Provides
    @IntoMap
    @WorkerProviderKey(CdsBackupUploadWorker::class)
    @JvmStatic
    fun provideCdsBackupUploaderWorker(
        nsApi: NsApiCdsBackupUploader,
        cdsBackupDataAccess: CdsBackupDataAccess
    ): WorkerProvider {
        return CdsBackupUploadWorker.provider(nsApi, cdsBackupDataAccess)
    }

    @Provides
    @JvmStatic
    fun provideNsApiDeviceConfiguration(
        nsApi: NsApi
    ): NsApiDeviceConfiguration {
        // NsApi is returned as is, so anything injecting NsApiDeviceConfiguration gets that same
        // NsApi instance.
        return nsApi
    }
}
