/*
 * Runnable that marks the hearing device at a locus as disconnected through
 * SetHearingDeviceDisconnectedTaskAction, only while the screen presenter has a view; otherwise
 * nothing happens.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class SetHearingDeviceDisconnectedTask(
    private val screenPresenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val locus: Locus
) : Runnable {

    override fun run() {
        screenPresenter.view?.let { SetHearingDeviceDisconnectedTaskAction<DetailedProcessorStatus.View>(locus).run(it) }
    }
}
