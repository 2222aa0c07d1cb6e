package com.privario.nucleussmart.hearingtracker.data

import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiError
import com.privario.nsapi.NsApiHearingGoals
import com.privario.nsapi.NsCloudApi
import com.privario.nsapi.RecipientRootId
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nucleussmart.core.data.HearingGoalsCache
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.time.Duration

/**
 * Implementation of [HearingGoalsDao] that reads goals from the Ns API, and updates
 * the goal in the cache when it succeeds. The cached goal is returned when the request fails.
 */
class CloudHearingGoalsDao(private val nsApi: NsApiHearingGoals,
                           private val cache: HearingGoalsCache,
                           private val workScheduler: HearingGoalsWorkScheduler,
                           private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main): HearingGoalsDao {

    /**
     * Returns the goal from the API when the request succeeds; otherwise the cached goal, or the
     * API error if nothing is cached.
     */
    override suspend fun getHearingGoal(
        rootId: UUID,
        goalType: HearingGoalType
    ): Result<Duration, NsApiError> =
        withContext(defaultDispatcher) {
            val result: Result<Duration, NsApiError> = try {
                nsApi.getHearingGoal(RecipientRootId(rootId), goalType)
            } catch (e: Throwable) {
                // Any exception thrown by the API call is reported as an unexpected error
                Fail(NsApiError.UnexpectedError(NsCloudApi.Operation.GetHearingGoal, e.toString()))
            }

            when (result) {
                is Success -> {
                    // Refreshing the cache on each success means a later failed request falls back
                    // to the latest server value.
                    cache.upsertHearingGoal(goalType, result.value)
                    Success(result.value)
                }
                is Fail -> {
                    // Fall back to the cached goal when the request failed
                    val goal = cache.getHearingGoal(goalType)
                    // With an empty cache the original API error is returned, so callers still see
                    // why the request failed.
                    if (goal == null) Result.failure(result.error) else Result.success(goal)
                }
            }
    }

    override suspend fun upsertHearingGoal(rootId: UUID, goalType: HearingGoalType, goal: Duration) {
        withContext(defaultDispatcher) {
            // The cache is written before the send is scheduled, so reads return the new goal
            // while the upload is pending.
            cache.upsertHearingGoal(goalType, goal)

            workScheduler.scheduleSendHearingGoal(rootId, goalType, goal)
        }
    }
  }
