/*
 * Implements HearingGoalsWorkScheduler by passing the root id, goal type and goal duration
 * unchanged to HearingGoalsUploadWorker.startOneTimeWork, together with the injected context.
 */
package com.privario.nucleussmart.hearingtracker.work

import android.content.Context
import com.privario.nsapi.cloud.model.HearingGoalType
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration

internal class DefaultHearingGoalsWorkScheduler @Inject constructor(
    private val appContext: Context
) : HearingGoalsWorkScheduler {

    override fun scheduleSendHearingGoal(rootId: UUID, goalType: HearingGoalType, goal: Duration) {
        HearingGoalsUploadWorker.startOneTimeWork(appContext, rootId, goalType, goal)
    }
}
