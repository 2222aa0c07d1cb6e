package com.privario.nucleussmart.hearingtracker.work

import com.privario.nsapi.cloud.model.HearingGoalType

import java.util.UUID

import kotlin.time.Duration

/**
 * Lets callers queue a goal upload without knowing how it is scheduled.
 */
interface HearingGoalsWorkScheduler {
    /**
     * Schedule sending of an updated Hearing Goal.
     *
     * @param rootId the id of the active recipient.
     * @param goalType the type of the hearing goal that has been updated.
     * @param goal the value of the updated hearing goal.
     */
    fun scheduleSendHearingGoal(rootId: UUID, goalType: HearingGoalType, goal: Duration)
}

/**
 * Drops every request, so nothing is ever uploaded.
 */
val noHearingGoalsWorkScheduler = object : HearingGoalsWorkScheduler {
    override fun scheduleSendHearingGoal(rootId: UUID, goalType: HearingGoalType, goal: Duration) {
        // Do nothing
    }
}
