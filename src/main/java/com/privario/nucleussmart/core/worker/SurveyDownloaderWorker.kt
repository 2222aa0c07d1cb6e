/*
 * Downloads a survey as periodic background work, about once a day, while the device has a network
 * connection. The companion enqueues one unique periodic request and supplies a provider that
 * builds each worker with the injected SurveyDownloader. Each run calls downloadSurvey on the IO
 * dispatcher and maps the outcome to a WorkManager result. Only an unexpected exception is
 * reported as failure; a downloader Fail and a cancellation both count as success.
 */
package com.privario.nucleussmart.core.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.Success
import com.privario.nucleussmart.core.manager.SurveyDownloader
import com.privario.sabretooth.di.WorkerProvider
import java.time.Duration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker which will call the [SurveyDownloader] task
 */
class SurveyDownloaderWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val surveyDownloader: SurveyDownloader
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {

            try {
                when (val result = surveyDownloader.downloadSurvey()) {
                    is Success -> {
                        result.value
                        Result.success()
                    }
                    is Fail -> {
                        // A Fail is only logged and still reported as success, so WorkManager
                        // schedules no retry and the next attempt comes with the next period.
                        SLog.i("Survey downloading and processing failed %s", result.error)
                        Result.success()
                    }
                }
            } catch (e: CancellationException) {
                // CancellationException extends IllegalStateException, so it must be caught before
                // Exception. Here it ends the run as success and is not reported as an issue.
                Result.success()
            } catch (e: Exception) {
                SLog.issue(
                    "Survey Download Worker",
                    "Survey",
                    "Survey download failed with an unhandled exception: ",
                    e
                )
                // Failure, unlike retry, triggers no backoff for this run; the periodic request
                // stays enqueued and runs again in the next period.
                Result.failure()
            }
        }
    }

    companion object {
        /**
         * Interval at which the periodic survey download runs
         */
        private val SURVEY_PROCESSING_PERIODIC_DELAY: Duration = Duration.ofHours(24)

        private const val WORKER_NAME = "SurveyDownloaderWorker"
        private const val WORK_TAG = "ProcessSurvey"

        /**
         * Returns a [WorkerProvider] that injects an instance of [SurveyDownloader] into the worker.
         *
         * @param surveyDownloader The survey downloader injected into the worker
         * @return A provider used to inject dependencies to the worker
         */
        fun provider(surveyDownloader: SurveyDownloader): WorkerProvider {
            return WorkerProvider.from { context, workerParameters ->
                SurveyDownloaderWorker(context, workerParameters, surveyDownloader)
            }
        }

        /**
         * Start a periodic work request.
         *
         * @param context Information about the current operating environment/context
         */
        fun startSurveyPeriodicWork(context: Context): Operation {
            // KEEP leaves an existing periodic request with this name untouched, so calling this
            // at every start does not reset the 24-hour schedule. No backoff criteria are set, so
            // WorkManager's defaults apply.
            return WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    WORKER_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequest.Builder(SurveyDownloaderWorker::class.java, SURVEY_PROCESSING_PERIODIC_DELAY)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .addTag(WORK_TAG)
                        .build()
                )
        }

        /**
         * Removes all work associated with the [WORK_TAG]
         */
        fun cancelAll(context: Context): Operation {
            // Matches by tag, so it also removes the periodic request enqueued by
            // startSurveyPeriodicWork.
            return WorkManager.getInstance(context)
                .cancelAllWorkByTag(WORK_TAG)
        }
    }
}
