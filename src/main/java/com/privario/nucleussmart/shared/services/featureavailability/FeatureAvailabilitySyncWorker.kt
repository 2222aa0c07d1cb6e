/*
 * Runs a feature-availability sync in the background through WorkManager and turns the sync
 * outcome into a work result. The companion builds the provider that passes the synchroniser port
 * into each worker. It also schedules either a one-time run or a periodic run. Both runs need a
 * connected network and carry the same tag, so cancelAll stops the periodic schedule and any
 * pending one-time run together.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.privario.nucleussmart.shared.domain.featureavailability.DomainNetworkSyncResponse
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort
import com.privario.sabretooth.di.WorkerProvider
import java.util.concurrent.TimeUnit

internal class FeatureAvailabilitySyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val featureAvailabilitySynchroniserPort: FeatureAvailabilitySynchroniserPort
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Each of the three sync responses maps to one work result: RETRY has WorkManager run the
        // work again after its backoff delay, while FAILED ends the work without a retry.
        return when (featureAvailabilitySynchroniserPort.sync()) {
            DomainNetworkSyncResponse.SUCCESS -> Result.success()
            DomainNetworkSyncResponse.FAILED -> Result.failure()
            DomainNetworkSyncResponse.RETRY -> Result.retry()
        }
    }

    companion object {
        private const val WORKER_NAME = "FeatureAvailabilitySyncWorker"
        private const val ONE_TIME_WORKER_NAME = "FeatureAvailabilityOneTimeSyncWorker"
        const val WORK_TAG = "SyncFeatureAvailabilities"

        /**
         * Both requests share these constraints, so neither runs until a network connection is
         * available.
         */
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /**
         * The returned provider builds each worker with the given port, because the worker's
         * constructor needs the port as well as the context and parameters.
         */
        fun provider(featureAvailabilitySynchroniserPort: FeatureAvailabilitySynchroniserPort): WorkerProvider = WorkerProvider.from { context: Context, params: WorkerParameters ->
            FeatureAvailabilitySyncWorker(context, params, featureAvailabilitySynchroniserPort)
        }

        fun startOneTimeWork(context: Context): Operation {
            val request = OneTimeWorkRequest.Builder(FeatureAvailabilitySyncWorker::class.java)
                .setConstraints(constraints)
                .addTag(WORK_TAG)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30000L,
                    TimeUnit.MILLISECONDS
                )
                .build()

            return WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    ONE_TIME_WORKER_NAME,
                    ExistingWorkPolicy.REPLACE,
                    request
                )
        }

        fun startPeriodicWork(context: Context): Operation {
            val request = PeriodicWorkRequest.Builder(
                FeatureAvailabilitySyncWorker::class.java,
                FeatureAvailabilitySynchroniserPort.FEATURES_SYNC_INTERVAL_IN_MINUTES
            )
                .setConstraints(constraints)
                .addTag(WORK_TAG)
                .build()

            // KEEP leaves an existing schedule as it is, so repeated calls don't reset the period.
            // The one-time work uses its own unique name, so it never touches this schedule.
            return WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    WORKER_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    request
                )
        }

        fun cancelAll(context: Context): Operation =
            WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)
    }
}
