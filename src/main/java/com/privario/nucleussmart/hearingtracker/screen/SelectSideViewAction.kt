/*
 * A Mosby view action that tells the view the selected side before the presenter shows its loaded
 * data, for any View subtype.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class SelectSideViewAction<V : HearingTrackerDetail.View>(
    private val locus: Locus,
    private val presenter: HearingTrackerDetail.Presenter
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onSideSelected(locus)
        presenter.showLoadedData(view)
    }
}
