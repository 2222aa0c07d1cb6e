/*
 * Wraps the information request in a Runnable so it can be posted.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Asks the attached view to show information about the given empty result reason.
 */
class ShowLearnMoreRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val reason: HearingTrackerEmptyResultReason
) : Runnable {
    override fun run() {
        // Attachment is checked only when run executes, so if no view is attached then, nothing is
        // shown.
        screenPresenter.ifAttached(object : MvpBasePresenter.ViewAction<HearingTrackerDetail.View> {
            override fun run(view: HearingTrackerDetail.View) {
                // The reason is fixed when the runnable is constructed.
                view.onShowInformation(reason)
            }
        })
    }
}
