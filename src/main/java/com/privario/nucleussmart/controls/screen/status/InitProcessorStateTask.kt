/*
 * Runnable that initialises processor state on the status screen through
 * InitProcessorStateTaskAction when the screen presenter currently has a view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

class InitProcessorStateTask(
    private val screenPresenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val state: ProcessorState,
    private val connector: SpapiConnector
) : Runnable {

    /**
     * If the view is null the task does nothing.
     */
    override fun run() {
        screenPresenter.view?.let { InitProcessorStateTaskAction<DetailedProcessorStatus.View>(state, connector).run(it) }
    }
}
