/*
 * Runs a WorkManager job that calls the uploader once per run and turns its outcome into a
 * WorkManager result. A full batch enqueues the same unique work again, so uploading carries on in
 * fresh runs until the uploader reports completion. Failed uploads retry with exponential backoff
 * up to an attempt limit, and a disabled-sync result ends the chain. The companion builds the
 * network-constrained request, cancels by tag and supplies a WorkerProvider that injects the
 * uploader into each worker it creates.
 */
package com.privario.nucleussmart.hearingtracker.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.privario.common.util.SLog
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader.UploadResult
import com.privario.sabretooth.di.WorkerProvider
import java.util.concurrent.TimeUnit

/**
 * Worker that uploads data log records to the cloud, enqueueing itself again whenever the
 * uploader reports a full batch.
 */
internal class DataLogsUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val uploader: DataLogsUploader
) : CoroutineWorker(appContext, workerParams) {

    companion object {

        const val WORKER_NAME = "UploadDataLogsWorker"

        /**
         * Added to every request built by startOneTimeWork, so cancelAll reaches all of them.
         */
        const val WORK_TAG = "UploadDataLogs"

        /**
         * Compared with runAttemptCount, which starts at 0, so repeated FAILED results retry on
         * attempts 0 to 4 and fail on attempt 5.
         */
        const val MAX_ATTEMPTS = 5

        fun startOneTimeWork(context: Context): Operation {
            // The request runs only with a connected network, and retries wait 90 seconds at
            // first, then longer each time.
            val workRequest = OneTimeWorkRequest.Builder(DataLogsUploadWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .addTag(WORK_TAG)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 90, TimeUnit.SECONDS)
                .build()

            // With REPLACE, an earlier request still held under this unique name gives way to the
            // new one.
            return WorkManager.getInstance(context).enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.REPLACE, workRequest)
        }

        fun cancelAll(context: Context): Operation =
            WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)

        /**
         * Captures one uploader and passes it to every worker the provider creates, so all runs
         * share it.
         */
        fun provider(
            uploader: DataLogsUploader
        ): WorkerProvider = WorkerProvider.from { appContext, workerParams ->
            DataLogsUploadWorker(
                appContext,
                workerParams,
                uploader
            )
        }
    }

    /**
     * Exceptions from the uploader or from re-enqueueing go to getOrElse below rather than
     * reaching WorkManager.
     */
    override suspend fun doWork(): Result = runCatching {
        SLog.i("Data logs: Running data log upload job (attempt %s)", runAttemptCount)

        when (uploader.upload()) {
            UploadResult.DATA_SYNC_NOT_ENABLED -> {
                SLog.i("Data logs: upload not attempted as data sync not enabled (attempt %s)", runAttemptCount)
                Result.failure() // We fail so that the work does not re-run
            }
            UploadResult.FULL_BATCH -> {
                SLog.i(
                    "Data logs: upload succeeded with full batch (attempt %s). " +
                        "Restarting work now to see if further uploads are required.",
                    runAttemptCount
                )
                // Starts the next batch as a separate run before this run reports success.
                startOneTimeWork(applicationContext)
                Result.success()
            }
            UploadResult.COMPLETE -> {
                SLog.i("Data logs: upload succeeded (attempt %s)", runAttemptCount)
                Result.success()
            }
            UploadResult.FAILED -> {
                // For example, runAttemptCount 4 gives true and a retry, while 5 gives false and a
                // failure.
                val willRetry = runAttemptCount < MAX_ATTEMPTS
                SLog.i(
                    "Data logs: upload failed (attempt %s). %s.",
                    runAttemptCount,
                    if (willRetry) "Retrying" else "Failing due to max attempts reached"
                )
                if (willRetry) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            }
        }
    }.getOrElse { cause ->
        SLog.e("Data logs: upload job error (attempt %s). Retrying.", cause, runAttemptCount)
        // Thrown errors retry on every attempt, because this path never checks MAX_ATTEMPTS.
        Result.retry()
    }
}
