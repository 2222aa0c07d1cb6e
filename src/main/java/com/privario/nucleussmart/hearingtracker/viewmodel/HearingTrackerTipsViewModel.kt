package com.privario.nucleussmart.hearingtracker.viewmodel

import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.model.Tip
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The view model of the hearing tracker tips screen.
 */
abstract class HearingTrackerTipsViewModel : BaseViewModel() {

    /**
     * Tips for the tracker type last passed to onFreshViewCreated; empty before the first call.
     */
    abstract val tips: StateFlow<List<Tip>>

    /**
     * Called when a fresh view is created.
     */
    abstract fun onFreshViewCreated(typeArg: TrackerType)

    /**
     * Called when a tip is selected.
     */
    abstract fun onTipSelected(tip: Tip)
}
