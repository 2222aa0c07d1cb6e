package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * This is the action that will be processed to set the laterality on the view
 *
 * @property laterality The [Laterality] of the tracker
 * @param V The View type of the action
 */
class SetLateralityAction<V : MvpView>(
    private val laterality: Laterality?
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Do action against the view
     */
    override fun run(view: V) =
        (view as HearingTrackerDetail.View).onLateralitySet(laterality!!)

}
