/*
 * Mosby view action that shows the tip at a stored index, tagged with the presenter's type.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ShowTipAction<V : HearingTrackerDetail.View>(
    private val index: Int?,
    private val presenter: HearingTrackerDetail.Presenter
) : MvpBasePresenter.ViewAction<V> {

    /**
     * presenter.type is read when the action runs, not at construction; a null index throws here.
     */
    override fun run(view: V) = view.onShowTip(index!!, presenter.type)
}
