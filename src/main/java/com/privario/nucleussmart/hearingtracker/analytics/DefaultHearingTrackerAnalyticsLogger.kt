/*
 * Turns hearing tracker screen views, goal changes and data problems into analytics events sent
 * through one AnalyticsAdapter. Each method maps its input with HearingTrackerAnalyticsMapper and
 * then calls logEvent. Data issue and coil-off incompatibility reports both go through the private
 * logDataIssue, so they share one shape: event, side and reason. The class keeps no state, so its
 * methods can be called in any order.
 */
package com.privario.nucleussmart.hearingtracker.analytics

import com.privario.analytics.events.HearingTrackerEvent
import com.privario.analytics.properties.HearingTrackerDataIssueProperty
import com.privario.analytics.properties.SideProperty
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.privario.nucleussmart.hearingtracker.model.Tip
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome
import com.privario.sabretooth.analytics.analyticsSideProperty
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import javax.inject.Inject

class DefaultHearingTrackerAnalyticsLogger @Inject constructor(
    private val analyticsAdapter: AnalyticsAdapter,
) : HearingTrackerAnalyticsLogger {

    override fun logChangeTimeInSpeechGoalScreen() {
        analyticsAdapter.logEvent(
            HearingTrackerEvent.CHANGE_TIME_IN_SPEECH_GOAL_SCREEN,
        )
    }

    override fun logChangeTimeInSpeechGoal(
        newValue: Int?,
        oldValue: Int?,
    ) {
        // A null or 0 on either side is logged as no goal, so a change from 0 to 45 reports old as
        // no goal and new as 45.
        analyticsAdapter.logEvent(
            HearingTrackerEvent.CHANGE_TIME_IN_SPEECH_GOAL,
            HearingTrackerAnalyticsMapper.mapToNewValueProperty(newValue),
            HearingTrackerAnalyticsMapper.mapToOldValueProperty(oldValue),
        )
    }

    override fun logTipsScreen() {
        analyticsAdapter.logEvent(
            HearingTrackerEvent.TIPS_SCREEN,
        )
    }

    override fun logHomeScreen(
        accountAccess: HearingTrackerHome.AccountAccess,
    ) {
        analyticsAdapter.logEvent(
            HearingTrackerAnalyticsMapper.mapToHomeScreenEvent(accountAccess),
        )
    }

    override fun logDetailScreen(
        type: TrackerType,
    ) {
        analyticsAdapter.logEvent(
            HearingTrackerAnalyticsMapper.mapToDetailScreenEvent(type),
        )
    }

    override fun logDataIssues(
        type: TrackerType,
        dataIssues: Map<Locus, HearingTrackerDetail.Presenter.DataIssue>,
        emptyReason: HearingTrackerEmptyResultReason,
    ) {
        val leftIssue = dataIssues[Locus.LEFT]
        val rightIssue = dataIssues[Locus.RIGHT]
        // When both sides carry the same issue, one BOTH event is sent instead of two. For
        // example, left EMPTY with right EMPTY gives one BOTH event. Left EMPTY with right
        // AMBIGUOUS, or only one side present, gives one event per map entry.
        val sidesToIssues = if (leftIssue != null && leftIssue == rightIssue) {
            mutableMapOf(SideProperty.BOTH to leftIssue)
        } else {
            dataIssues.map {
                it.key.analyticsSideProperty to it.value
            }.toMap(mutableMapOf())
        }

        // An empty map sends no events. The empty reason only affects entries whose issue is
        // EMPTY.
        sidesToIssues.forEach { (side, issue) ->
            logDataIssue(
                type = type,
                sideProperty = side,
                dataIssueReason = HearingTrackerAnalyticsMapper.mapToDataIssueProperty(issue, emptyReason),
            )
        }
    }

    override fun logCoilOffsImplantIncompatible(
        coilOffsImplantCompatibility: BiPair<Boolean>,
    ) {
        // A false flag marks that side as incompatible. The both-false branch must come first, or
        // a failure on both sides would be logged as LEFT only. When both flags are true, nothing
        // is logged.
        val side = when {
            !coilOffsImplantCompatibility.left && !coilOffsImplantCompatibility.right -> SideProperty.BOTH
            !coilOffsImplantCompatibility.left -> SideProperty.LEFT
            !coilOffsImplantCompatibility.right -> SideProperty.RIGHT
            else -> null
        }
        if (side != null) {
            logDataIssue(
                type = TrackerType.COIL_OFFS,
                sideProperty = side,
                dataIssueReason = HearingTrackerDataIssueProperty.INCOMPATIBLE_IMPLANT,
            )
        }
    }

    override fun logTipSelected(tip: Tip) {
        analyticsAdapter.logEvent(
            HearingTrackerEvent.TIP_SELECTED,
            HearingTrackerAnalyticsMapper.mapToTipSelectedProperty(tip),
        )
    }

    /**
     * Both data issue paths use this method, so every such event carries the tracker's data issue
     * event, the side and the reason together.
     */
    private fun logDataIssue(
        type: TrackerType,
        sideProperty: SideProperty,
        dataIssueReason: HearingTrackerDataIssueProperty,
    ) {
        analyticsAdapter.logEvent(
            HearingTrackerAnalyticsMapper.mapToDataIssueScreenEvent(type),
            sideProperty,
            dataIssueReason,
        )
    }
}
