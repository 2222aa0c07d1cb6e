/*
 * Collects diagnostic data from many sources at once and packs it into a zip through
 * zippedDiagnostics, called with DiagnosticsUtils as the receiver. Each Rx or suspend source is
 * first started as a deferred value in the given scope, so they run side by side. Everything is
 * then awaited and handed over in one call.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.atlas.Atlas
import com.privario.atlas.AtlasDao
import com.privario.cds.Cds
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.getUserDomainResponse
import com.privario.cds.getUserResponse
import com.privario.lego.compattooth.CompatBluetoothManager
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider
import com.privario.nucleussmart.shared.domain.file.LogFileProvider
import com.privario.nucleussmart.shared.domain.file.ZipResult
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.rx.toOptionalSingle
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider
import com.privario.sabretooth.util.createDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.collections.emptyList

suspend fun zipDiagnostics(
    scope: CoroutineScope,
    atlas: Atlas,
    atlasAccountDao: AtlasAccountDao,
    serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    cds: Cds,
    settingsDao: SettingsDao,
    atlasDao: AtlasDao,
    permissionsStateManager: PermissionsStateManager,
    bluetoothManager: CompatBluetoothManager,
    logFileProvider: LogFileProvider,
    gnLogFileProvider: LogFileProvider,
    storageUseInformationProvider: StorageUseInformationProvider,
    haManager: HaManager,
    name: String,
    description: String,
    appConfiguration: ApplicationConfiguration,
    component: String,
    distinctIdProvider: AnalyticsDistinctIdProvider,
): ZipResult = with(DiagnosticsUtils) {
    val userResponse = scope.createDeferred(atlas.getUserResponse(atlasAccountDao).map { UserDetailsJsonMapper(it) }, "")
    val userDomainResponse = scope.createDeferred(atlas.getUserDomainResponse(atlasAccountDao).map { PersonDomainJsonMapper(it) }, "")
    val knownDevices = scope.createDeferred(getKnownDevices(serviceConnector.service), DiagnosticsKnownDevices(null, null, null))
    // flatMapSingleElement maps the instance only when the Maybe has one, and
    // toSingle(Option.Empty) turns an empty Maybe into Option.Empty, so there is always a value to
    // await.
    val cdsInstance = scope.createDeferred(
        cds.maybeInstance()
            .flatMapSingleElement { CdsDatabaseFileMapper(it) }
            .toSingle(Option.Empty),
        Option.Empty
    )
    val settingsDaoSharedPreferences = scope.createDeferred(settingsDao.exportSharedPreferences())
    val atlasDaoSharedPreferences = scope.createDeferred(atlasDao.exportSharedPreferences())
    val atlasAccountDaoSharedPreferences = scope.createDeferred(atlasAccountDao.exportSharedPreferences())
    val pendingDomainUpload = scope.createDeferred(getPendingDomainUploadData(atlasAccountDao), "")
    // This one is started with plain async rather than createDeferred, so any exception from
    // fetchDiagnosticsAppData is rethrown at appData.await() below.
    val appData = scope.async { fetchDiagnosticsAppData(haManager, name, description, appConfiguration, atlas, component, distinctIdProvider) }
    val permissions = scope.createDeferred(permissionsStateManager.checkState().toOptionalSingle())
    // first(emptyList()) takes only the first emitted set of bonded devices and yields an empty
    // list if the stream completes without emitting.
    val bondedDevices = scope.createDeferred(bluetoothManager.adapter.bondedDevices.first(emptyList()))
    // This runs directly on the calling coroutine while the deferred work above is still in
    // progress.
    val systemData = getSystemData()

    // Arguments are evaluated left to right, so each await suspends in this order.
    // getStorageUseByDirectories(false) runs only after every deferred value has been awaited.
    zippedDiagnostics(
        userResponse.await(),
        userDomainResponse.await(),
        pendingDomainUpload.await(),
        knownDevices.await(),
        appData.await(),
        systemData,
        permissions.await(),
        bondedDevices.await(),
        logFileProvider,
        gnLogFileProvider,
        cdsInstance.await(),
        settingsDaoSharedPreferences.await(),
        atlasDaoSharedPreferences.await(),
        atlasAccountDaoSharedPreferences.await(),
        storageUseInformationProvider.getStorageUseByDirectories(false)
    )
}
