/*
 * Satisfies HearingTrackerAnalyticsLogger with methods that do nothing. It needs no constructor
 * dependencies, and every call returns at once without reading its arguments or sending any event.
 */
package com.privario.nucleussmart.hearingtracker.analytics

import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.privario.nucleussmart.hearingtracker.model.Tip
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import javax.inject.Inject

class MockHearingTrackerAnalyticsLogger @Inject constructor() : HearingTrackerAnalyticsLogger {

    override fun logChangeTimeInSpeechGoalScreen() {
    }

    override fun logChangeTimeInSpeechGoal(
        newValue: Int?,
        oldValue: Int?,
    ) {
    }

    override fun logDetailScreen(
        type: TrackerType,
    ) {
    }

    override fun logHomeScreen(
        accountAccess: HearingTrackerHome.AccountAccess,
    ) {
    }

    override fun logTipsScreen() {
    }

    /**
     * Unlike the default logger, this method does not group sides into BOTH, and it ignores both
     * the map and the reason.
     */
    override fun logDataIssues(
        type: TrackerType,
        dataIssues: Map<Locus, HearingTrackerDetail.Presenter.DataIssue>,
        emptyReason: HearingTrackerEmptyResultReason,
    ) {
    }

    /**
     * Incompatible coil-off sides are not reported here either.
     */
    override fun logCoilOffsImplantIncompatible(
        coilOffsImplantCompatibility: BiPair<Boolean>,
    ) {
    }

    override fun logTipSelected(tip: Tip) {
    }
}
