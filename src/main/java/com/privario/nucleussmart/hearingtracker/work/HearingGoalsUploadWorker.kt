/*
 * Uploads or deletes one hearing goal for a recipient as a background WorkManager job. The
 * companion's startOneTimeWork packs the recipient id, goal type and whole minutes into input data
 * and enqueues the request under a unique name per goal type. doWork reads that data back, sends a
 * delete or upsert through the injected NsApiHearingGoals, and maps the result to success, retry
 * or failure. Retries are capped by MAX_ATTEMPTS and spaced by exponential backoff, and provider
 * builds instances that share one API object.
 */
package com.privario.nucleussmart.hearingtracker.work

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.privario.cdm.JsonExtensions
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiError
import com.privario.nsapi.NsApiHearingGoals
import com.privario.nsapi.RecipientRootId
import com.privario.nsapi.Success
import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.sabretooth.di.WorkerProvider

import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

internal class HearingGoalsUploadWorker(
    appContext: Context,
    params: WorkerParameters,
    private val nsApi: NsApiHearingGoals
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            // If the root id is missing or is not in UUID form, this throws, and the catch below
            // treats it like any other error, retrying until the attempt cap is reached.
            val recipientRootId = RecipientRootId(UUID.fromString(inputData.getString(KEY_ROOT_ID)))
            val hearingGoalType = HearingGoalType.decode(inputData.getString(KEY_HEARING_GOAL_TYPE))
            // A missing goal value defaults to 0, which leads to the delete branch below.
            val hearingGoalInMinutes = inputData.getInt(KEY_HEARING_GOAL, 0)

            if (hearingGoalType == null) {
                SLog.e("Unexpected hearing goal type input: %s", inputData.getString(KEY_HEARING_GOAL_TYPE))
                return Result.failure()
            }

            // Zero minutes means the goal is removed. For example, a 30-second goal becomes 0
            // whole minutes when scheduled and is therefore deleted, not upserted.
            val response = if (hearingGoalInMinutes == 0) {
                nsApi.deleteHearingGoal(recipientRootId.value, hearingGoalType)
            } else {
                nsApi.upsertHearingGoal(recipientRootId.value, hearingGoalType, hearingGoalInMinutes.minutes)
            }

            SLog.i("HearingGoalsUploadWorker: result: %s", response)

            when (response) {
                is Success -> Result.success()
                is Fail -> {
                    when (response.error) {

                        is NsApiError.CommunicationsFailure,
                        is NsApiError.ServerError,
                        is NsApiError.UnexpectedError -> {
                            // runAttemptCount starts at 0, so runs 0 through 4 may retry and the
                            // run with count 5 fails. That makes at most six runs in total.
                            val retry = runAttemptCount < MAX_ATTEMPTS
                            SLog.i("Hearing goals: upload failed (attempt %s). %s.", runAttemptCount, if (retry) "Retrying" else "Failing due to max attempts reached")
                            if (retry) Result.retry() else Result.failure()
                        }

                        is NsApiError.NotFound,
                        is NsApiError.Unauthorised,
                        is NsApiError.UploadError,
                        is NsApiError.UnexpectedEmptyResponseBody -> Result.failure()
                    }
                }
            }
        } catch (e: Throwable) {
            // Any thrown error uses the same attempt cap as the transient API errors above.
            val retry = runAttemptCount < MAX_ATTEMPTS
            SLog.e("Hearing goals: unexpected error sending hearing goal (attempt %s). %s", e, runAttemptCount, if (retry) "Retrying" else "Failing due to max attempts reached")
            if (retry) Result.retry() else Result.failure()
        }
    }

    companion object {
        internal const val MAX_ATTEMPTS = 5

        /**
         * Start sending of updated Hearing Goal.
         */
        fun startOneTimeWork(context: Context, rootId: UUID, goalType: HearingGoalType, goal: Duration): Operation {
            val workManager = WorkManager.getInstance(context)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val inputData = Data.Builder()
                .putString(KEY_ROOT_ID, JsonExtensions.serialiseToString(rootId))
                .putString(KEY_HEARING_GOAL_TYPE, HearingGoalType.encode(goalType))
                .putInt(KEY_HEARING_GOAL, goal.inWholeMinutes.toInt())
                .build()

            // With exponential backoff from 30 seconds, retries wait about 30 s, then 60 s, then
            // 120 s, and so on, and they run only while a network connection is available.
            val workRequest = OneTimeWorkRequestBuilder<HearingGoalsUploadWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .addTag(WORK_TAG)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30_000L, TimeUnit.MILLISECONDS)
                .build()

            // Under one name per goal type, the newest request replaces any pending or running one
            // of that type, whatever its recipient.
            return workManager.enqueueUniqueWork(
                "$WORKER_NAME-${HearingGoalType.encode(goalType)}",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }

        /**
         * Every request carries WORK_TAG, so this cancels pending uploads for all goal types at
         * once.
         */
        fun cancelAll(context: Context): Operation {
            return WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)
        }

        /**
         * Every worker this provider creates uses the same nsApi instance passed in here.
         */
        fun provider(nsApi: NsApiHearingGoals): WorkerProvider {
            return WorkerProvider.from { context, params -> HearingGoalsUploadWorker(context, params, nsApi) }
        }

        private const val KEY_ROOT_ID = "user_id"
        private const val KEY_HEARING_GOAL_TYPE = "hearing_goal_type"
        private const val KEY_HEARING_GOAL = "hearing_goal"
        private const val WORKER_NAME = "HearingGoalsUploadWorker"
        private const val WORK_TAG = "SendHearingGoal"
    }
}
