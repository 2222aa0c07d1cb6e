/*
 * Builds a diagnostics file for one component: DiagnosticsUtils supplies a file name, the file is
 * placed in the cache directory, and it is filled with zipped diagnostic data. getDiagnosticsFile
 * drives the flow by creating the File, then calling writeDiagnosticsToFile, which calls zip and
 * writes the resulting bytes. zip hands the injected collaborators, the IO dispatcher and the
 * component string to DiagnosticsUtils.zip. A zip failure is rethrown, so a caller gets either a
 * written file or an exception.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.atlas.Atlas
import com.privario.atlas.AtlasDao
import com.privario.cds.Cds
import com.privario.cds.account.AtlasAccountDao
import com.privario.lego.compattooth.CompatBluetoothManager
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.features.diagnostics.domain.models.Component
import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider
import com.privario.nucleussmart.shared.domain.file.LogFileProvider
import com.privario.nucleussmart.shared.domain.file.ZipResult
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import java.io.File
import javax.inject.Inject
import javax.inject.Named

class CollectDiagnosticsService @Inject constructor(
    private val filesystemDelegate: FilesystemAccessDelegate,
    private val distinctIdProvider: AnalyticsDistinctIdProvider,
    private val appConfiguration: ApplicationConfiguration,
    private val bluetoothManager: CompatBluetoothManager,
    private val dispatcherProvider: DispatcherProvider,
    private val permissionsStateManager: PermissionsStateManager,
    private val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val cds: Cds,
    private val settingsDao: SettingsDao,
    private val haManager: HaManager,
    private val atlas: Atlas,
    private val atlasDao: AtlasDao,
    private val atlasAccountDao: AtlasAccountDao,
    @Named("log_file_provider_name")
    private val logFileProvider: LogFileProvider,
    @Named("gn_sdk_log_file_provider_name")
    private val gnLogFileProvider: LogFileProvider,
    private val storageUseInformationProvider: StorageUseInformationProvider
) : CollectDiagnosticsPort {

    /**
     * The name depends only on appConfiguration and distinctIdProvider, so a repeated name makes
     * writeBytes replace the earlier file's content. The File is returned only after the write
     * finishes, and the Component is passed on as its value string.
     */
    override suspend fun getDiagnosticsFile(component: Component, name: String?, description: String?) = DiagnosticsUtils.generateFileName(
        appConfiguration,
        distinctIdProvider
    )
        .let { filename -> File(filesystemDelegate.cacheDir, filename) }
        .apply { writeDiagnosticsToFile(this, component.value, name, description) }

    /**
     * Only the per-request values come from the caller; all other zip inputs are constructor
     * fields, with work dispatched on dispatcherProvider.IO.
     */
    private suspend fun zip(
        name: String?,
        description: String?,
        component: String
    ): ZipResult {
        return DiagnosticsUtils.zip(
            name,
            description,
            logFileProvider,
            gnLogFileProvider,
            bluetoothManager,
            dispatcherProvider.IO,
            permissionsStateManager,
            appConfiguration,
            serviceConnector,
            haManager,
            atlas,
            atlasDao,
            atlasAccountDao,
            cds,
            settingsDao,
            component,
            distinctIdProvider,
            storageUseInformationProvider
        )
    }

    private suspend fun writeDiagnosticsToFile(
        file: File,
        component: String,
        name: String?,
        description: String?
    ) {
        // On ZipError the carried error is thrown before any bytes are written to the file.
        when (val result = zip(name, description, component)) {
            is ZipResult.Zipped -> file.writeBytes(result.bytes)
            is ZipResult.ZipError -> throw result.error
        }
    }
}
