/*
 * Saves a newly chosen time-in-speech hearing goal for the root person and shows the outcome to
 * the goal screen through two state flows. Creating the view model logs the screen view.
 * selectHearingTrackerGoal runs on the injected dispatcher: it resolves the root id, upserts the
 * goal as an hour duration, logs the change and then publishes the new value to goal.
 * dismissDialog turns true once the attempt ends, whether it succeeded or failed.
 */
package com.privario.nucleussmart.hearingtracker.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.cds.RootIdProvider
import com.privario.common.util.SLog
import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DefaultHearingTrackerGoalViewModel(
    private val hearingGoalsDao: HearingGoalsDao,
    private val dispatcher: CoroutineDispatcher,
    private val rootIdProvider: RootIdProvider,
    private val analyticsLogger: HearingTrackerAnalyticsLogger,
) : HearingTrackerGoalViewModel() {

    private val _goal = MutableStateFlow<Int?>(null)
    override val goal: StateFlow<Int?> = _goal

    private val _dismissDialog = MutableStateFlow(false)
    override val dismissDialog: StateFlow<Boolean> = _dismissDialog

    init {
        analyticsLogger.logChangeTimeInSpeechGoalScreen()
    }

    override fun selectHearingTrackerGoal(newGoalInHours: Int, prevGoalInHours: Int) {
        viewModelScope.launch(dispatcher) {
            try {

                // A missing root id throws here, so the write, the analytics call and the goal
                // update are all skipped, and the catch below logs the error.
                val rootPersonId = (rootIdProvider.getRootId())?.toUUID()
                    ?: throw NoRootPersonId("No root person id or CDS instance. Aborting.")
                hearingGoalsDao.upsertHearingGoal(
                    rootPersonId,
                    HearingGoalType.timeInSpeech,
                    newGoalInHours.toDuration(DurationUnit.HOURS)
                )
                analyticsLogger.logChangeTimeInSpeechGoal(newGoalInHours, prevGoalInHours)
                // This is set only after the upsert returns, so goal keeps its previous value
                // (null at first) when saving fails.
                _goal.value = newGoalInHours
            } catch (e: Exception) {
                SLog.e("Error selecting hearing tracker goal", e)
            } finally {
                _dismissDialog.value = true
            }
        }
    }
}
