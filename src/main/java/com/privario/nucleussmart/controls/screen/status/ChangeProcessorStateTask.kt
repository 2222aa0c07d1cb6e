package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * Runnable task for executing a [ChangeProcessorStateViewAction].
 *
 * @property presenter The presenter to run the action on
 * @property state The updated [ProcessorState]
 * @property locus The source of the processor state change event
 */
class ChangeProcessorStateTask(private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
                               private val state: ProcessorState?,
                               private val locus: Locus)
    : Runnable {

    /**
     * The action is created at run time, not when the task is constructed.
     */
    override fun run() {
        // ifViewAttached skips the action when no view is attached. In that case a null state
        // causes no failure.
        presenter.view?.let { ChangeProcessorStateViewAction<DetailedProcessorStatus.View>(state, locus).run(it) }
    }
}
