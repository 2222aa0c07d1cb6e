/*
 * Uploads locally stored data logs to the cloud API, but only when the root person has data sync
 * consent turned on. upload() fetches pending logs for all known person identifiers and groups
 * them by owner. It converts each log into the API model, gathering any conversion failures in a
 * ConversionResult, and marks the failed ones. It then sends one request per owner. A successful
 * request deletes that owner's logs locally, and each error kind is logged its own way. The
 * returned UploadResult reports consent, failure, or whether 24 or more logs were fetched, meaning
 * more may remain.
 */
package com.privario.nucleussmart.hearingtracker.work

import com.privario.cdm.CDMStaticIdentifiers
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiDatalogUploader
import com.privario.nsapi.NsApiError
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nsapi.cloud.model.GenerateUploadUrlResponse
import com.privario.nsapi.datalogs.ImplantDataLogMetaData
import com.privario.nsapi.datalogs.SoundProcessorDataLogMetaData
import com.privario.nsapi.datalogs.UploadingClient
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao
import com.privario.nucleussmart.hearingtracker.data.MegaPersonIdProvider
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.semigroup.Semigroup
import com.privario.sabretooth.util.semigroup.concat
import java.time.OffsetDateTime
import java.util.UUID
import com.privario.nsapi.Locus as NsApiDataLogLocus
import com.privario.nsapi.datalogs.DataLog as NsApiDataLog

class DataLogsUploader(
    private val hearingTrackerDao: HearingTrackerDao,
    private val megaPersonIdProvider: MegaPersonIdProvider,
    private val dataSyncDao: DataSyncDao,
    private val nsApi: NsApiDatalogUploader
) {
    /**
     * FAILED wins over FULL_BATCH, and FULL_BATCH wins over COMPLETE, as decided at the end of
     * upload().
     */
    enum class UploadResult {
        COMPLETE, FULL_BATCH, FAILED, DATA_SYNC_NOT_ENABLED
    }

    suspend fun upload(): UploadResult {
        // Any exception becomes false, so the method returns DATA_SYNC_NOT_ENABLED instead of
        // throwing. That includes a `!!` hit by a null root identifier or a missing consent
        // record.
        val isDataSyncEnabled = runCatching {
            dataSyncDao.getDataSyncConsent(megaPersonIdProvider.rootIdentifier()!!)!!.isEnabled
        }.getOrDefault(false)

        if (!isDataSyncEnabled) {
            return UploadResult.DATA_SYNC_NOT_ENABLED
        }

        // The same 24 bounds the batch size accepted by the private upload and sets the FULL_BATCH
        // threshold below.
        val logs = hearingTrackerDao.pendingDataLogs(24, megaPersonIdProvider.allIdentifiers())

        // Grouping by belongsTo gives each request a single owner, which the private upload
        // requires.
        val logsByOwnerId = logs.groupBy { it.belongsTo }

        // Each log becomes a one-entry ConversionResult, and the entries are combined with plus
        // starting from empty. For example, 3 logs where one lacks a configuration id give 1
        // failed id, 1 error and 2 converted logs.
        val convertedLogs = logsByOwnerId
            .mapValues { (_, logs) -> logs.map { it.toNsApiDataLog() }.concat(ConversionResult.empty) }

        // Batches are uploaded one after another. The index is used only for the progress message.
        val results = convertedLogs.values.mapIndexed { index, conversionResult ->
            SLog.d("Data logs: Uploading %d data logs (batch %d of %d)", conversionResult.convertedLogs.size, index + 1, convertedLogs.keys.size)

            // The total shown in the message is failed plus converted, which equals the owner's
            // group size.
            if (conversionResult.failedLogIds.any()) {
                SLog.issue(
                    ISSUE_CATEGORY,
                    "Failed to convert logs for upload",
                    "Failed to convert %d of %d logs. Errors:\n%s",
                    conversionResult.failedLogIds.size, conversionResult.failedLogIds.size + conversionResult.convertedLogs.size,
                    conversionResult.errors.joinToString("\n") { "  - $it" }
                )

                hearingTrackerDao.markFailedDataLogs(conversionResult.failedLogIds)
            }

            upload(conversionResult.convertedLogs)
        }

        // Checked in order, so 24 fetched logs with one failing owner batch give FAILED, not
        // FULL_BATCH.
        return when {
            results.any { it is Fail } ->
                UploadResult.FAILED
            logs.size >= 24 ->
                UploadResult.FULL_BATCH
            else ->
                UploadResult.COMPLETE
        }
    }

    /**
     * The `?: return` expressions inside the constructor arguments leave early with a failed
     * result. That happens when the client identifier cannot become a UUID, or when a sound
     * processor log lacks either configuration id. Otherwise the built log is wrapped as a
     * success.
     */
    private fun DataLog.toNsApiDataLog(): ConversionResult =
        ConversionResult.successfulLog(
            NsApiDataLog(
                id,
                belongsTo,
                refUser,
                UploadingClient(
                    CDMStaticIdentifiers.Clients.SABRETOOTH.toUUID()
                        ?: return toNsApiDataLogError("Error converting CDM app identifier to UUID"),
                    appVersion
                ),
                when (locus) {
                    Locus.LEFT -> NsApiDataLogLocus.Left
                    Locus.RIGHT -> NsApiDataLogLocus.Right
                },
                refDevice,
                refImplant,
                OffsetDateTime.ofInstant(timestamp.toInstant(), timestampTimeZoneOffset.toZoneOffset()),
                firmwareVersion,
                refFirmware,
                when (logType) {
                    DataLogType.SOUND_PROCESSOR ->
                        SoundProcessorDataLogMetaData(
                            deviceConfigurationIdOwner
                                ?: return toNsApiDataLogError("deviceConfigurationIdOwner is null for sp data log"),
                            deviceConfigurationIdOwned
                                ?: return toNsApiDataLogError("deviceConfigurationIdOwned is null for sp data log")
                        )
                    DataLogType.IMPLANT ->
                        ImplantDataLogMetaData
                },
                rawLogSchema,
                rawLogEntry
            )
        )

    /**
     * The failure carries the log's id, so the caller can mark exactly that log as failed.
     */
    private fun DataLog.toNsApiDataLogError(error: String): ConversionResult = ConversionResult.failedLog(id, error)

    /**
     * Because errors is a set, identical messages merge. Two logs failing for the same reason give
     * two failed ids but one error string.
     */
    private data class ConversionResult(
        val failedLogIds: Set<UUID>,
        val errors: Set<String>,
        val convertedLogs: List<NsApiDataLog>
    ) : Semigroup<ConversionResult> {
        // Lists are appended in order, so converted logs keep the order in which pending logs were
        // fetched.
        override fun plus(other: ConversionResult): ConversionResult =
            ConversionResult(
                failedLogIds + other.failedLogIds,
                errors + other.errors,
                convertedLogs + other.convertedLogs
            )

        companion object {
            fun successfulLog(log: NsApiDataLog): ConversionResult = ConversionResult(emptySet(), emptySet(), listOf(log))

            fun failedLog(logId: UUID, error: String): ConversionResult = ConversionResult(setOf(logId), setOf(error), emptyList())

            // Adding empty with plus leaves any result unchanged, which makes it the starting
            // value for concat.
            val empty = ConversionResult(emptySet(), emptySet(), emptyList())
        }
    }

    private suspend fun upload(
        logs: List<NsApiDataLog>
    ): Result<GenerateUploadUrlResponse, NsApiError> {
        // Both checks throw IllegalArgumentException before any network call. With logs grouped by
        // owner and limited to 24, these conditions hold for non-empty groups.
        require(logs.isNotEmpty() && logs.size <= 24) { "Must have between 1 and 24 logs to upload, but had ${logs.size}" }
        val ownerCount = logs.map { log -> log.belongsTo }.toSet().size
        require(ownerCount <= 1) {
            "All logs for upload must have same `belongsTo` id, but found $ownerCount different ids"
        }

        // The result is returned unchanged after the side effects below.
        val result = nsApi.uploadDataLogs(logs)
        val uploadedLogIds = logs.map { it.id }.toSet()

        when (result) {
            is Success -> {
                SLog.d("Data logs: Removing %d uploaded data logs from local storage", logs.size)

                // Logs are deleted only on Success. After a Fail they stay in local storage.
                hearingTrackerDao.deleteUploadedDataLogs(uploadedLogIds)
            }
            is Fail -> {
                // Batch size and multiple-owner errors are reported as issues under
                // ISSUE_CATEGORY. The other listed errors go to the error log, and communication
                // failures produce no log entry.
                when (val error = result.error) {
                    is NsApiError.UploadError.InvalidBatchSize -> {
                        SLog.issue(
                            ISSUE_CATEGORY,
                            "Invalid batch size",
                            "%s: %s",
                            error.operation,
                            error.message
                        )
                    }
                    is NsApiError.UploadError.MultipleOwners -> {
                        SLog.issue(
                            ISSUE_CATEGORY,
                            "Multiple owners",
                            "%s: %s",
                            error.operation,
                            error.message
                        )
                    }
                    is NsApiError.NotFound,
                    is NsApiError.ServerError,
                    is NsApiError.UnexpectedEmptyResponseBody,
                    is NsApiError.UnexpectedError,
                    is NsApiError.Unauthorised -> {
                        SLog.e("Data logs: Error uploading logs: %s", result.error)
                    }
                    // Communication failures are not logged
                    is NsApiError.CommunicationsFailure -> Unit
                }
            }
        }

        return result
    }

    companion object {
        /**
         * Shared category for every issue this class reports, for both conversion and upload
         * problems.
         */
        private const val ISSUE_CATEGORY = "Data log upload"
    }
}
