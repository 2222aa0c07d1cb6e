/*
 * Runs the pending domain upload as background work and turns its outcome into a WorkManager
 * result. The companion enqueues one network-constrained, one-time request under a unique name.
 * The provider builds each worker with the injected DomainUploader. Each run subscribes to the
 * upload on the IO scheduler, turns any error into a transient-error summary, and maps the summary
 * to retry, success or failure.
 */
package com.privario.nucleussmart.core.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.manager.DomainUpdateResult
import com.privario.nucleussmart.core.manager.DomainUpdateSummary
import com.privario.nucleussmart.core.manager.DomainUploader
import com.privario.sabretooth.di.WorkerProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Worker used for triggering upload of all pending data.
 *
 * Currently, it is only used for triggering upload of pending AuDoCoCs.
 */
class DomainUploadWorker(
    appContext: Context,
    params: WorkerParameters,
    private val domainUploader: DomainUploader
) : RxWorker(appContext, params) {

    /**
     * Every path ends in a summary, so the returned Single emits a Result rather than an error.
     * The attempt count in the logs is the one WorkManager supplies for this run.
     */
    override fun createWork(): Single<ListenableWorker.Result> {

        return domainUploader.uploadPending()
            .doOnSubscribe {
                SLog.i("Processing domain uploads [attempt: %d]", runAttemptCount)
            }
            .onErrorReturn { ex ->
                SLog.issue(
                    "Domain upload",
                    "Domain upload worker exception",
                    "Domain upload: Exception occurred updating AuDoCoC. Will try again later. [attempt: %d]",
                    ex,
                    runAttemptCount
                )
                // An exception from the upload is not passed on as an error. It becomes a summary
                // holding one TransientError, which then goes through the same checks below as any
                // other summary.
                DomainUpdateSummary.single(DomainUpdateResult.TransientError)
            }
            .map { summary ->
                when {
                    // The checks are ordered. A summary asking for a retry is retried even if a
                    // later check would also hold, and a summary that is neither empty nor all
                    // done ends as failure, which WorkManager does not retry.
                    summary.shouldRetry() -> {
                        logSummary(summary, "Finished uploads; retries required")
                        ListenableWorker.Result.retry()
                    }
                    summary.noUpdates() -> {
                        logSummary(summary, "No uploads required")
                        ListenableWorker.Result.success()
                    }
                    summary.allDone() -> {
                        logSummary(summary, "Finished uploads successfully")
                        ListenableWorker.Result.success()
                    }
                    else -> {
                        logSummary(summary, "Finished uploads with some failures reported")
                        ListenableWorker.Result.failure()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    private fun logSummary(summary: DomainUpdateSummary, detail: String) {
        SLog.i("%s [attempt: %d] [results: %s]", detail, runAttemptCount, summary.counts())
    }

    companion object {

        const val DOMAIN_UPLOAD_WORKER_NAME = "DomainUploadWorker"

        private const val DOMAIN_UPLOAD_WORK_TAG = "DomainUpload"

        /**
         * Returns a [WorkerProvider] that injects an instance of [DomainUploader] into the worker.
         *
         * @param domainUploader The domain uploader used to upload pending domain data
         * @return A provider used to inject the DomainUploader dependency
         */
        fun provider(domainUploader: DomainUploader): WorkerProvider {
            return WorkerProvider.from { context, workerParameters ->
                DomainUploadWorker(context, workerParameters, domainUploader)
            }
        }

        /**
         * REPLACE cancels any queued or running request under the same unique name and enqueues
         * this one, so repeated calls leave a single pending upload. Retries wait 30 seconds and
         * then double each time, for example 30, 60 and 120 seconds for the first three retries,
         * up to WorkManager's backoff cap.
         */
        fun startOneTimeWork(context: Context): Operation {
            return WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    DOMAIN_UPLOAD_WORKER_NAME,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(DomainUploadWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .addTag(DOMAIN_UPLOAD_WORK_TAG)
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            30000L,
                            TimeUnit.MILLISECONDS
                        )
                        .build()
                )
        }

        /**
         * Cancels by tag rather than by unique name, so it reaches every request built by
         * startOneTimeWork.
         */
        fun cancelAll(context: Context): Operation {
            return WorkManager.getInstance(context)
                .cancelAllWorkByTag(DOMAIN_UPLOAD_WORK_TAG)
        }
    }
}
