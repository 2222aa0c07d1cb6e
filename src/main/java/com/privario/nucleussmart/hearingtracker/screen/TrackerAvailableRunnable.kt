package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * A [Runnable] of the tracker available result, applied to the view through [HearingTrackerDetail.Presenter.ifAttached].
 *
 * @property screenPresenter The presenter whose attached view receives the action.
 * @param current The locus and [CoilOffsImplantCompatibility] for the current implant
 * @param other The locus and [CoilOffsImplantCompatibility] for the other implant
 */
class TrackerAvailableRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val current: Pair<*, *>,
    private val other: Pair<*, *>
) : Runnable {

    override fun run() {
        screenPresenter.ifAttached(
            object : MvpBasePresenter.ViewAction<HearingTrackerDetail.View> {
                override fun run(view: HearingTrackerDetail.View) {
                    // Only the second element of each pair is read. A side counts as available
                    // only when it equals COMPATIBLE, so INCOMPATIBLE, UNPAIRED, null or any other
                    // value gives false.
                    view.onTrackerAvailable(
                        current.second == CoilOffsImplantCompatibility.COMPATIBLE,
                        other.second == CoilOffsImplantCompatibility.COMPATIBLE
                    )
                }
            }
        )
    }
}
