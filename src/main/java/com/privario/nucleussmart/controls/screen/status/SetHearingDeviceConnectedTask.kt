package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * Runnable task for executing a [SetHearingDeviceConnectedViewAction].
 *
 * @property presenter The presenter to run the action on
 * @property isSynced The synced status of the processor connection
 * @property locus The source of the processor connection change event
 */
class SetHearingDeviceConnectedTask(private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
                                    private val isSynced: Boolean?,
                                    private val locus: Locus)
    : Runnable {

    /**
     * The action is created at run time, not when the task is constructed.
     */
    override fun run() {
        // ifViewAttached skips the action when no view is attached. In that case a null isSynced
        // causes no failure.
        presenter.view?.let { SetHearingDeviceConnectedViewAction<DetailedProcessorStatus.View>(isSynced, locus).run(it) }
    }
}
