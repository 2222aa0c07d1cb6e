/*
 * Lists the hearing tracker analytics calls that screens make.
 * DefaultHearingTrackerAnalyticsLogger sends them through an analytics adapter, and
 * MockHearingTrackerAnalyticsLogger ignores them.
 */
package com.privario.nucleussmart.hearingtracker.analytics

import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.privario.nucleussmart.hearingtracker.model.Tip
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

interface HearingTrackerAnalyticsLogger {

    fun logChangeTimeInSpeechGoalScreen()

    fun logChangeTimeInSpeechGoal(
        newValue: Int?,
        oldValue: Int?,
    )

    fun logTipsScreen()

    fun logHomeScreen(
        accountAccess: HearingTrackerHome.AccountAccess,
    )

    fun logDetailScreen(
        type: TrackerType,
    )

    /**
     * dataIssues is keyed by side. emptyReason gives the reason for any side whose issue is EMPTY
     * and is ignored for the other sides.
     */
    fun logDataIssues(
        type: TrackerType,
        dataIssues: Map<Locus, HearingTrackerDetail.Presenter.DataIssue>,
        emptyReason: HearingTrackerEmptyResultReason,
    )

    /**
     * A false flag on a side marks that side's implant as incompatible.
     */
    fun logCoilOffsImplantIncompatible(
        coilOffsImplantCompatibility: BiPair<Boolean>,
    )

    fun logTipSelected(tip: Tip)
}
