/*
 * Gives the tips screen the tip list for one tracker type and reports screen views and tip
 * selections to analytics.
 */
package com.privario.nucleussmart.hearingtracker.viewmodel

import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger
import com.privario.nucleussmart.hearingtracker.model.Tip
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The implementation of [HearingTrackerTipsViewModel].
 *
 * @property analyticsLogger The analytics logger.
 */
internal class DefaultHearingTrackerTipsViewModel(
    private val analyticsLogger: HearingTrackerAnalyticsLogger
) : HearingTrackerTipsViewModel() {

    /**
     * The list starts empty, so collectors see no tips until onFreshViewCreated runs.
     */
    private val _tips = MutableStateFlow<List<Tip>>(emptyList())
    override val tips = _tips.asStateFlow()

    override fun onFreshViewCreated(typeArg: TrackerType) {
        analyticsLogger.logTipsScreen()
        // getValue throws if Tip.values has no entry for typeArg, and each fresh view replaces the
        // list rather than adding to it.
        _tips.value = Tip.values.getValue(typeArg)
    }

    override fun onTipSelected(tip: Tip) {
        analyticsLogger.logTipSelected(tip)
    }
}
