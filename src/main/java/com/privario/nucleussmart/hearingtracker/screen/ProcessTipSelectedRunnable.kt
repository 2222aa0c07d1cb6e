/*
 * When run, it checks for a view attached to screenPresenter and forwards the tip index and type
 * held by presenter.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Asks the attached view to open the currently shown tip.
 */
class ProcessTipSelectedRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val presenter: HearingTrackerDetail.Presenter
) : Runnable {
    override fun run() {
        screenPresenter.ifAttached(object : MvpBasePresenter.ViewAction<HearingTrackerDetail.View> {
            override fun run(view: HearingTrackerDetail.View) {
                // Both values are read when run executes, not when the runnable is built.
                view.onGoToTip(presenter.shownTipIndex, presenter.type)
            }
        })
    }
}
