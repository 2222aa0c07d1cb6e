/*
 * Mosby view action that hands a stored empty-result reason to the view when it runs.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class EmptyResultAction<V : HearingTrackerDetail.View>(
    private val reason: HearingTrackerEmptyResultReason?
) : MvpBasePresenter.ViewAction<V> {

    /**
     * A null reason passes construction but throws NullPointerException here.
     */
    override fun run(view: V) = view.onEmptyResult(reason!!)
}
