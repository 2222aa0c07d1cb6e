package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Runnable to set the laterality on the attached view.
 *
 * @param screenPresenter The presenter whose attached view receives the action.
 * @param laterality The [Laterality] of the tracker.
 */
class LoadInitialLateralityRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val laterality: Laterality?
) : Runnable {

    /**
     * A null laterality throws, as onLateralitySet takes none. Same effect as
     * SetLateralityAction, but typed to HearingTrackerDetail.View, so no cast is needed.
     */
    override fun run() {
        screenPresenter.ifAttached(
            object : MvpBasePresenter.ViewAction<HearingTrackerDetail.View> {
                override fun run(view: HearingTrackerDetail.View) {
                    view.onLateralitySet(laterality!!)
                }
            })
    }
}
