/*
 * A runnable that marks one side's hearing device as connected on the presenter's view when it
 * runs.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

internal class HearingDeviceRunnable(
    private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val isUpdatable: Boolean,
    private val locus: Locus
) : Runnable {

    override fun run() {
        // If the presenter has no view at that moment, the update is silently dropped.
        presenter.view?.let { HearingDeviceAttachedAction<DetailedProcessorStatus.View>(isUpdatable, locus).run(it) }
    }
}
