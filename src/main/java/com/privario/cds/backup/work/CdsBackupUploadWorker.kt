/*
 * Uploads each owner's exported CDS backup documents through WorkManager, then reports on the
 * batch as a whole. runBackup turns every (owner, count) pair into a one-time upload request and
 * starts them together as unique work, with a single Reporter request chained after them. Each
 * upload worker checks its attempt count and input, exports that owner's documents and uploads
 * them. Only transient API errors ask for a retry, and every other outcome finishes as a success
 * carrying a wasSuccess flag. The Reporter merges those flags into one array and fails if any flag
 * is false.
 */
package com.privario.cds.backup.work

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.ArrayCreatingInputMerger
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.privario.cds.backup.CdsBackupDataAccess
import com.privario.cds.backup.CdsDocOwner
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiCdsBackupUploader
import com.privario.nsapi.NsApiError
import com.privario.nsapi.Success
import com.privario.sabretooth.di.WorkerProvider
import com.privario.sabretooth.util.NonEmptyList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 *  This worker uploads the exported CDS backup documents of a single owner.
 */
class CdsBackupUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val nsApi: NsApiCdsBackupUploader,
    private val cdsBackupDataAccess: CdsBackupDataAccess
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Runs on the IO dispatcher because the document export and the upload block. The steps run in
     * order: attempt limit, input checks, then export and upload.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Verify attempt count:

        if (runAttemptCount >= MAX_ATTEMPTS) {
            SLog.w("CDSBackup: doWork() max attempts reached (attempt %d)", runAttemptCount)
            return@withContext permanentFail()
        }

        // Verify input data

        val ownerString = inputData.getString(DATA_OWNER)?.let(::CdsDocOwner)
        // Null both when the owner key is missing and when the string is not a valid UUID; the
        // when below tells these cases apart.
        val owner = ownerString?.tryParseAsUuid()
        // A missing count key reads as 0, so 0 means "not set". Beyond that, the count is only
        // checked for being non-zero.
        val expectedCount = inputData.getInt(DATA_COUNT, 0)

        // The order of the branches matters: ownerString is tested first, so the owner == null
        // branch only catches an unparseable UUID. Every branch returns, so after this block both
        // values are non-null.
        when {
            ownerString == null -> {
                SLog.w("CDSBackup: doWork() owner was null")
                return@withContext permanentFail()
            }
            expectedCount == 0 -> {
                SLog.w("CDSBackup: doWork() expected count was 0 / not set")
                return@withContext permanentFail()
            }
            owner == null -> {
                SLog.issue("CdsBackup", "Invalid owner UUID", "Owner could not convert owner string to UUID")
                return@withContext permanentFail()
            }
        }

        // Upload docs

        val uploadResult = nsApi.uploadBackup(
            userId = owner,
            cdsDocuments = cdsBackupDataAccess.export(ownerString)
        )

        // Only Success and Fail are handled, so the upload result type must have just these two
        // outcomes.
        return@withContext when (uploadResult) {
            is Success -> success()
            is Fail -> handleUploadError(uploadResult.error)
        }
    }

    private fun handleUploadError(error: NsApiError): Result {
        // Communication, server and unexpected-response errors may clear up on a later run, so
        // they retry. Batch-size, multiple-owner, not-found and unauthorised errors would recur,
        // so they stop.
        return when (error) {
            is NsApiError.CommunicationsFailure,
            is NsApiError.ServerError,
            is NsApiError.UnexpectedError,
            is NsApiError.UnexpectedEmptyResponseBody -> {
                SLog.i("CdsBackup: temporarily failing job due to %s", error)
                temporaryFail()
            }

            is NsApiError.UploadError.InvalidBatchSize,
            is NsApiError.UploadError.MultipleOwners,
            is NsApiError.NotFound -> {
                SLog.issue("CdsBackup", "Permanently failed upload job", "Permanent fail: %s", error)
                permanentFail()
            }

            is NsApiError.Unauthorised -> {
                // Treated as permanent like the group above, but logged at info level rather than
                // raised as an issue.
                SLog.i("CdsBackup: permanently failing job because user unauthorised: %s", error)
                permanentFail()
            }
        }
    }

    /**
     * Each retry waits according to the linear backoff set in buildUploadForOwnerWork.
     */
    private fun temporaryFail() = Result.retry()

    /**
     * Reported as success with wasSuccess = false because a failed prerequisite fails its
     * dependents in WorkManager. A plain failure would stop the Reporter from running.
     */
    private fun permanentFail() = Result.success(DATA_JOB_SKIPPED)

    private fun success() = Result.success(DATA_JOB_SUCCESS)

    class Reporter(
        appContext: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(appContext, workerParams) {

        companion object {
            fun provider() = WorkerProvider { context, parameters ->
                Reporter(context, parameters)
            }
        }

        override suspend fun doWork(): Result {
            // ArrayCreatingInputMerger gathers the wasSuccess value of every prerequisite upload
            // into one array. For example, three uploads returning true, false and true give
            // [true, false, true] and numFailed = 1.
            val wasSuccessArray = inputData.getBooleanArray(DATA_RESULT)
                ?: throw NullPointerException("Reporter input array for wasSuccess was null. Make sure ArrayCreatingInputMerger is being used for this work.")

            val numFailed = wasSuccessArray.count { wasSuccess -> !wasSuccess }

            val result = if (numFailed > 0) {
                SLog.w("CDSBackup: some backups skipped: %d of %d", numFailed, wasSuccessArray.size)
                // The merged flags are passed on as output in both branches, so callers watching
                // the Reporter can see each upload's flag.
                Result.failure(inputData)
            } else {
                SLog.i("CDSBackup: successfully sent %d backup(s)", wasSuccessArray.size)
                Result.success(inputData)
            }

            return result
        }
    }

    companion object {

        const val MAX_ATTEMPTS = 20

        private const val WORKER_NAME = "CdsBackupUploadWorker"
        private const val WORK_TAG = "UploadCdsBackup"

        private const val DATA_OWNER = "owner"
        private const val DATA_COUNT = "count"

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val DATA_RESULT = "wasSuccess"

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        val DATA_JOB_SKIPPED: Data = Data.Builder().putBoolean(DATA_RESULT, false).build()

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        val DATA_JOB_SUCCESS: Data = Data.Builder().putBoolean(DATA_RESULT, true).build()

        fun provider(
            nsApi: NsApiCdsBackupUploader,
            cdsBackupDataAccess: CdsBackupDataAccess
        ) = WorkerProvider.from { context, params ->
            CdsBackupUploadWorker(context, params, nsApi, cdsBackupDataAccess)
        }

        /**
         * Every upload must finish before the Reporter runs. NonEmptyList keeps the list passed to
         * beginUniqueWork from being empty.
         */
        fun runBackup(context: Context, backup: BackupWork<Pair<CdsDocOwner, Int>>): Operation {
            SLog.i("CDS Backup: enqueuing backup work (jobs: %d)", backup.uploads.size)

            val uploads: NonEmptyList<OneTimeWorkRequest> = backup.uploads
                .map { (owner, count) ->
                    buildUploadForOwnerWork(
                        owner,
                        count
                    )
                }

            // REPLACE cancels any chain still queued under the same unique name before this one
            // starts. The uploads in the list run in parallel, and then the Reporter runs.
            return WorkManager.getInstance(context)
                .beginUniqueWork(WORKER_NAME, ExistingWorkPolicy.REPLACE, uploads)
                .then(buildReporterWork())
                .enqueue()
        }

        /**
         * Only upload requests carry WORK_TAG; the Reporter request is not tagged.
         */
        fun cancelAll(context: Context): Operation =
            WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun workDataForUpload(owner: CdsDocOwner, expectedDocCount: Int): Data {
            // The owner is stored as its raw string and parsed again as a UUID in doWork.
            return workDataOf(DATA_OWNER to owner.owner, DATA_COUNT to expectedDocCount)
        }

        /**
         * The Reporter has no constraints, so it can run without network access.
         */
        private fun buildReporterWork() = OneTimeWorkRequest.Builder(Reporter::class.java)
            .setInputMerger(ArrayCreatingInputMerger::class.java)
            .build()

        private fun buildUploadForOwnerWork(owner: CdsDocOwner, expectedDocCount: Int): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<CdsBackupUploadWorker>()
                .setInputData(workDataForUpload(owner, expectedDocCount))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.UNMETERED)
                        .build()
                )
                .addTag(WORK_TAG)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    min(TimeUnit.HOURS.toMillis(8), 5 * 60 * 60 * 1000L),
                    TimeUnit.MILLISECONDS
                )
                .build()
        }
    }
}
