/*
 * Runnable that initialises the hearing aid state on the status screen via
 * InitHearingAidStateTaskAction when the screen presenter has a view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaHearingAid
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class InitHearingAidStateTask(
    private val screenPresenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val hearingAid: HaHearingAid,
    private val locus: Locus
) : Runnable {

    /**
     * A null view skips the action entirely.
     */
    override fun run() {
        screenPresenter.view?.let { InitHearingAidStateTaskAction<DetailedProcessorStatus.View>(hearingAid, locus).run(it) }
    }
}
