/*
 * Stores device configurations locally first and uploads them later. ensureDeviceConfiguration
 * saves a record with no sync time and asks the scheduler for a cloud upload. doSync then reads
 * the unsynchronised records and pushes each one through the network source. Local storage holds
 * the sync state that both paths share: a set lastSync marks a successful upload, and a failure
 * mark records an upload that will not be retried. doSync folds the outcomes of all records into
 * one retry, failed or success response.
 */
package com.privario.cds.deviceconfiguration

import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiDeviceConfiguration
import com.privario.nsapi.NsApiError
import com.privario.nsapi.RecipientRootId
import com.privario.nsapi.Result
import com.privario.nsapi.SetDeviceConfigurationResponse
import com.privario.nsapi.Success
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.sync.ClinicalCloudSynchronisable
import com.privario.sabretooth.sync.NetworkSyncResponse
import kotlinx.coroutines.flow.first

internal class OfflineFirstDeviceConfigurationRepository(
    private val localSource: LocalDeviceConfigurationDataSource,
    private val networkSource: NsApiDeviceConfiguration,
    private val scheduler: DeviceConfigurationWorkScheduler,
    private val frameworkDependency: FrameworkDependency,
) : DeviceConfigurationRepository, ClinicalCloudSynchronisable {

    /**
     * Writes only when the record is absent or has never synced, so an uploaded configuration is
     * kept as stored and not scheduled again; the saved copy always has lastSync cleared so it
     * counts as unsynchronised.
     */
    override suspend fun ensureDeviceConfiguration(deviceConfiguration: DeviceConfigurationData) {
        val existing = localSource.get(deviceConfiguration.hashedRecipientId, deviceConfiguration.deviceConfigurationId)

        if (existing?.lastSync == null) {
            localSource.save(deviceConfiguration.copy(lastSync = null))
            scheduler.scheduleCloudUpload()
        }
    }

    override suspend fun doSync(): NetworkSyncResponse {
        var retrySync = false
        var permanentFailure = false

        // Takes only the first snapshot the flow emits; records are sent one at a time, and a
        // failed record does not stop the rest.
        localSource.getUnsynchronised().first().forEach { deviceConfiguration ->
            when (val response = sendToNetwork(deviceConfiguration)) {
                is Success -> localSource.markSynchronised(
                    deviceConfiguration.hashedRecipientId, deviceConfiguration.deviceConfigurationId, frameworkDependency.instantNow
                )
                is Fail -> {
                    // Transient errors only ask for a retry and leave the record as it is; errors
                    // that resending would not change mark the record failed.
                    when (response.error) {
                        is NsApiError.CommunicationsFailure,
                        is NsApiError.ServerError,
                        is NsApiError.UnexpectedError,
                        -> retrySync = true

                        is NsApiError.Unauthorised,
                        is NsApiError.UnexpectedEmptyResponseBody,
                        is NsApiError.UploadError,
                        is NsApiError.NotFound,
                        -> {
                            SLog.e("Failed uploading device configuration due to %s", response.error)
                            localSource.markFailedDeviceConfiguration(deviceConfiguration.hashedRecipientId, deviceConfiguration.deviceConfigurationId)
                            permanentFailure = true
                        }

                        else -> Unit // No further action required.
                    }
                }
                // Captured upload, couldn't convert or request
                null -> {
                    localSource.markFailedDeviceConfiguration(deviceConfiguration.hashedRecipientId, deviceConfiguration.deviceConfigurationId)
                    permanentFailure = true
                }
            }
        }

        // Retry outranks failure: one CommunicationsFailure and one NotFound in the same run give
        // RETRY, and FAILED needs at least one permanent failure with no retryable error.
        return when {
            retrySync -> NetworkSyncResponse.RETRY
            permanentFailure -> NetworkSyncResponse.FAILED
            else -> NetworkSyncResponse.SUCCESS
        }
    }

    /**
     * Any NullPointerException raised while building or sending the request becomes null,
     * including the one from !! when the hashed id yields no UUID; doSync then marks the record
     * failed.
     */
    private suspend fun sendToNetwork(deviceConfiguration: DeviceConfigurationData): Result<SetDeviceConfigurationResponse, NsApiError>? {
        return try {
            networkSource.setDeviceConfiguration(
                RecipientRootId(deviceConfiguration.hashedRecipientId.hashed.toUUID()!!),
                deviceConfiguration.deviceConfigurationId,
                deviceConfiguration.convertToNsApiDeviceConfiguration()
            )
        } catch (e: NullPointerException) {
            SLog.e("NullPointerException Caught. Possible corruption of device config hashed ID")
            null
        }
    }
}
