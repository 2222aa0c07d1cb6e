/*
 * Holds one in-memory hearing goal duration for demo mode, shared by every goal type: any upsert
 * overwrites it, and any read returns it. Clearing or deleting any type resets it to the 60-minute
 * default, and nothing survives the instance.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nucleussmart.core.data.HearingGoalsCache
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** In-memory hearing goals cache used in demo mode. */
class DemoHearingGoalsCache @Inject constructor() : HearingGoalsCache {

    private var currentGoal: Duration = VALUE_GOAL_DEFAULT.minutes

    override suspend fun clearHearingGoals() {
        currentGoal = VALUE_GOAL_DEFAULT.minutes
    }

    /**
     * goalType is ignored, so deleting one type resets the goal that all types read.
     */
    override suspend fun deleteHearingGoal(goalType: HearingGoalType) {
        currentGoal = VALUE_GOAL_DEFAULT.minutes
    }

    override suspend fun getHearingGoal(goalType: HearingGoalType): Duration {
        return currentGoal
    }

    override suspend fun upsertHearingGoal(goalType: HearingGoalType, duration: Duration) {
        currentGoal = duration
    }

    companion object {
        private const val VALUE_GOAL_DEFAULT = 60
    }
}
