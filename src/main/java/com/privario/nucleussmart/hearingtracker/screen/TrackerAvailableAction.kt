package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * This is the action that tells the view whether the tracker is available for each implant.
 *
 * @property current The locus and implant compatibility for the current implant
 * @property other The locus and implant compatibility for the other implant
 */
class TrackerAvailableAction<V : MvpView>(
    private val current: Pair<*, *>,
    private val other: Pair<*, *>
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Do action against the view
     */
    override fun run(view: V) =
        (view as HearingTrackerDetail.View).onTrackerAvailable(
            current.second == CoilOffsImplantCompatibility.COMPATIBLE,
            other.second == CoilOffsImplantCompatibility.COMPATIBLE
        )
}
