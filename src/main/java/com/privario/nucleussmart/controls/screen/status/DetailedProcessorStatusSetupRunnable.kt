/*
 * Applies a ChangeHearingAidStateViewAction, built from the captured connection flag, hearing aid
 * and locus, to the presenter's view as it is when run() executes. If no view is attached at that
 * moment, nothing happens.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaHearingAid
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class DetailedProcessorStatusSetupRunnable(
        private val screenPresenter: Screen.Presenter<DetailedProcessorStatus.View>,
        private val isConnected: Boolean,
        private val hearingAid: HaHearingAid,
        private val locus: Locus
) : Runnable {

    override fun run() {
        // The view is read at run time rather than at construction, so a runnable posted earlier
        // acts on whichever view is attached when it runs.
        screenPresenter.view?.let { ChangeHearingAidStateViewAction<DetailedProcessorStatus.View>(isConnected, hearingAid,
                locus).run(it) }
    }

}
