/*
 * Declares suspending storage of one Duration per HearingGoalType, with upsert, lookup, per-goal
 * delete and a clear for every goal.
 */
package com.privario.nucleussmart.core.data

import com.privario.nsapi.cloud.model.HearingGoalType

import kotlin.time.Duration

interface HearingGoalsCache {

    suspend fun upsertHearingGoal(goalType: HearingGoalType, duration: Duration)

    suspend fun getHearingGoal(goalType: HearingGoalType): Duration?

    suspend fun deleteHearingGoal(goalType: HearingGoalType)

    suspend fun clearHearingGoals()
}
