/*
 * A runnable that pushes a hearing aid's battery details for one side to the presenter's current
 * view when it runs.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaHearingAid
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

internal class HearingAidBatteryRunnable(
    private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val hearingAid: HaHearingAid,
    private val locus: Locus
) : Runnable {

    override fun run() {
        // With no attached view, the call is skipped and nothing is kept for later.
        presenter.view?.let { HearingAidBatteryAttachedAction<DetailedProcessorStatus.View>(hearingAid, locus).run(it) }
    }
}
