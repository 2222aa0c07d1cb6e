/*
 * Contract for reading and storing a hearing goal duration per recipient root and goal type; reads
 * report failures as an NsApiError result.
 */
package com.privario.nucleussmart.hearingtracker.data

import com.privario.nsapi.NsApiError
import com.privario.nsapi.Result
import com.privario.nsapi.cloud.model.HearingGoalType
import java.util.UUID
import kotlin.time.Duration

interface HearingGoalsDao {
    suspend fun getHearingGoal(rootId: UUID, goalType: HearingGoalType) : Result<Duration, NsApiError>
    suspend fun upsertHearingGoal(rootId: UUID, goalType: HearingGoalType, goal: Duration)
}
