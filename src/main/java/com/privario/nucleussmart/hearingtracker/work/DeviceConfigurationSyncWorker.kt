/*
 * Runs the device configuration upload as WorkManager background work, and only when the root
 * person's data-sync consent is enabled. start enqueues one unique, network-constrained request
 * and replaces any request still queued or running under the same name, while cancelAll cancels by
 * tag. doWork first reads consent, then maps the sync response to a WorkManager result. Thrown
 * exceptions lead to retries until the attempt cap is reached.
 */
package com.privario.nucleussmart.hearingtracker.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.privario.common.util.SLog
import com.privario.nucleussmart.hearingtracker.data.MegaPersonIdProvider
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.di.WorkerProvider
import com.privario.sabretooth.sync.ClinicalCloudSynchronisable
import com.privario.sabretooth.sync.NetworkSyncResponse
import java.util.concurrent.TimeUnit

@SuppressWarnings("TooGenericExceptionCaught")
class DeviceConfigurationSyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val deviceSynchronisable: ClinicalCloudSynchronisable,
    private val dataSyncDao: DataSyncDao,
    private val megaPersonIdProvider: MegaPersonIdProvider,
) : CoroutineWorker(appContext, params) {

    companion object {
        private const val WORKER_NAME = "DeviceConfigurationSyncWorker"
        private const val WORK_TAG = "SyncDeviceConfiguration"
        const val MAX_ATTEMPTS = 5

        /**
         * WorkManager only passes context and params, so this factory captures the other
         * dependencies and supplies them to each worker it creates.
         */
        fun provider(
            deviceSynchronisable: ClinicalCloudSynchronisable,
            dataSyncDao: DataSyncDao,
            megaPersonIdProvider: MegaPersonIdProvider
        ): WorkerProvider = WorkerProvider.from { context, params ->
            DeviceConfigurationSyncWorker(
                context,
                params,
                deviceSynchronisable,
                dataSyncDao,
                megaPersonIdProvider
            )
        }

        /**
         * The work runs only while a network connection is available.
         */
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        fun cancelAll(context: Context): Operation =
            WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)

        /**
         * Calling start again replaces the existing request because of REPLACE, so at most one
         * sync request is pending under WORKER_NAME.
         */
        fun start(context: Context): Operation {
            val deviceSyncWorkRequest =
                OneTimeWorkRequestBuilder<DeviceConfigurationSyncWorker>()
                    .setConstraints(constraints)
                    .addTag(WORK_TAG)
                    // Wait 30 seconds then exponentially backoff
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        30_000,
                        TimeUnit.MILLISECONDS
                    )
                    .build()

            return WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    WORKER_NAME,
                    ExistingWorkPolicy.REPLACE,
                    deviceSyncWorkRequest
                )
        }
    }

    override suspend fun doWork(): Result {
        // A null identifier or a missing consent record throws from the !! operators, and that is
        // caught here. Any failure therefore counts as consent disabled.
        val isConsentEnabled = try {
            val id = megaPersonIdProvider.rootIdentifier()
            dataSyncDao.getDataSyncConsent(id!!)!!.isEnabled
        } catch (ex: Throwable) {
            false
        }

        return if (isConsentEnabled) {
            try {
                // A RETRY response is retried under the backoff policy without the MAX_ATTEMPTS
                // cap, which only limits the exception path below.
                when (deviceSynchronisable.doSync()) {
                    NetworkSyncResponse.RETRY -> Result.retry()
                    NetworkSyncResponse.FAILED -> Result.failure()
                    NetworkSyncResponse.SUCCESS -> Result.success()
                }
            } catch (ex: Throwable) {
                // runAttemptCount starts at 0. With MAX_ATTEMPTS of 5, runs with counts 0 to 4
                // retry, and the sixth run, with count 5, fails.
                val shouldRetry = runAttemptCount < MAX_ATTEMPTS
                SLog.e(
                    "Device configuration: unexpected error uploading device configuration" +
                        "(attempt %s). %s",
                    ex,
                    runAttemptCount,
                    if (shouldRetry) "Retrying" else "Failing due to max attempts reached"
                )
                if (shouldRetry) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            }
        } else {
            // Without consent, nothing is uploaded and the work still reports success, so
            // WorkManager does not reschedule it.
            Result.success()
        }
    }
}
