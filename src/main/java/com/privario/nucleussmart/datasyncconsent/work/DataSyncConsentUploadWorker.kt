/*
 * Uploads a user's data sync consent choice to the server in the background and stores the value
 * the server returns in the local settings cache. Callers enqueue a request through
 * startOneTimeWork, which packs the user id, the flag and the timestamp into the work input.
 * Later, doWork reads them back with tryParse, calls nsApi and maps the outcome to success, retry
 * or failure. Only one upload stays queued, under a single unique name.
 */
package com.privario.nucleussmart.datasyncconsent.work

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.privario.cdm.serialiseToString
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiDataSyncConsent
import com.privario.nsapi.NsApiError
import com.privario.nsapi.RecipientRootId
import com.privario.nsapi.Success
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.di.WorkerProvider
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

/**
 * The API client and the cache come in as constructor arguments, supplied by the factory that
 * provider builds.
 */
internal class DataSyncConsentUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val nsApi: NsApiDataSyncConsent,
    private val cache: DataSyncSettingsDao
) : CoroutineWorker(appContext, workerParams) {

    companion object {

        private const val WORKER_NAME = "UploadDataSyncConsentWorker"
        private const val WORK_TAG = "UploadDataSyncConsent"
        /**
         * Compared against runAttemptCount, which WorkManager starts at 0. Runs with counts 0 to 4
         * may retry and the run with count 5 fails, so there are at most six runs.
         */
        const val MAX_ATTEMPTS = 5

        /**
         * inputData writes with these keys and doWork reads with them. Renaming one side alone
         * makes the read miss the key, and the job then fails without retrying.
         */
        private const val KEY_USER_ID = "user_id"
        private const val KEY_ENABLED = "enabled"
        private const val KEY_REQUESTED_AT = "requested_at"

        /**
         * The timestamp is stored as ISO offset text so doWork can parse it back with the same
         * formatter and keep its offset. The id is read back with UUID.fromString.
         */
        @VisibleForTesting
        fun inputData(userId: UUID, enabled: Boolean, requestedAt: OffsetDateTime) =
            workDataOf(
                KEY_USER_ID to userId.serialiseToString(),
                KEY_ENABLED to enabled,
                KEY_REQUESTED_AT to requestedAt.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            )


        /**
         * REPLACE under a fixed unique name means a newer consent change cancels any queued or
         * running earlier upload, so only the latest value is sent. The job waits for any network.
         * Retry delays start at 90 seconds and double, for example 90, 180, then 360 seconds.
         */
        fun startOneTimeWork(context: Context, userId: UUID, enabled: Boolean, requestedAt: OffsetDateTime): Operation {
            val request = OneTimeWorkRequestBuilder<DataSyncConsentUploadWorker>()
                    .setInputData(inputData(userId, enabled, requestedAt))
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .addTag(WORK_TAG)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 90, TimeUnit.SECONDS)
                    .build()

            return WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.REPLACE, request)
        }

        /**
         * This also covers every job from startOneTimeWork, since each one is tagged with
         * WORK_TAG.
         */
        fun cancelAll(context: Context): Operation =
            WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)

        fun provider(nsApi: NsApiDataSyncConsent, cache: DataSyncSettingsDao) =
            WorkerProvider.from { appContext: Context, workerParams: WorkerParameters ->
                DataSyncConsentUploadWorker(
                    appContext,
                    workerParams,
                    nsApi,
                    cache
                )
            }
    }


    /**
     * Bad input fails at once, because retrying cannot repair it. Transport, server and unexpected
     * errors retry, and so does any thrown exception, until MAX_ATTEMPTS is reached.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        try {
            SLog.i("Data sync consent: Running data sync consent upload job (attempt %s)", runAttemptCount)

            val userId = inputData.tryParse(KEY_USER_ID) { UUID.fromString(it as String) }
            val enabled = inputData.tryParse(KEY_ENABLED) { it as Boolean }
            val requestedAt = inputData.tryParse(KEY_REQUESTED_AT) {
                OffsetDateTime.parse(
                    it as String,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                )
            }

            SLog.d("Data sync consent: uploading to NS-API, consent given: %s, at: %s", enabled, requestedAt)

            return@withContext when (val result =
                nsApi.setDataSyncConsent(RecipientRootId(userId), enabled, requestedAt)) {
                is Success -> {
                    val value = result.value
                    SLog.d("Data sync consent: upload result is %s", value)
                    // The cache stores the server's returned value, not the requested flag.
                    // Success is reported only after the write completes, and if the write throws,
                    // the outer catch retries the whole upload.
                    cache.setDataSyncConsentValue(value).await()
                    Result.success()
                }
                is Fail -> {
                    SLog.d("Data sync consent: upload failed: %s", result.error)

                    when (result.error) {
                        is NsApiError.CommunicationsFailure, is NsApiError.ServerError, is NsApiError.UnexpectedError -> {
                            // For example, with runAttemptCount 4 a server error retries, and at 5
                            // it fails for good.
                            if (runAttemptCount < MAX_ATTEMPTS) {
                                Result.retry()
                            } else {
                                Result.failure()
                            }
                        }

                        // These errors are not retried
                        is NsApiError.Unauthorised, is NsApiError.UnexpectedEmptyResponseBody, is NsApiError.UploadError, is NsApiError.NotFound -> Result.failure()
                    }
                }
            }
        } catch (e: InputDataException) {
            SLog.e("Data sync consent: InputDataException. Failing.", e, runAttemptCount)
            Result.failure()
        } catch (e: Throwable) {
            if (runAttemptCount < MAX_ATTEMPTS) {
                SLog.e("Data sync consent: upload job error (attempt %s). Retrying.", e, runAttemptCount)
                Result.retry()
            } else {
                SLog.e("Data sync consent: upload job error (attempt %s). Failing.", e, runAttemptCount)
                Result.failure()
            }
        }
    }
}
