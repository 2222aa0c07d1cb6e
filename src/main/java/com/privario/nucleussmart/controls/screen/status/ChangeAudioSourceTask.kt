/*
 * Runnable that forwards an audio-source change to the status screen's view through
 * ChangeAudioSourceTaskAction.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

class ChangeAudioSourceTask(
    private val screenPresenter: Screen.Presenter<DetailedProcessorStatus.View>,
    private val presenter: DetailedProcessorStatus.Presenter,
    private val connector: SpapiConnector
) : Runnable {

    override fun run() {
        // The view is read when run executes, so a null view at that moment makes the task do
        // nothing instead of failing.
        screenPresenter.view?.let { ChangeAudioSourceTaskAction<DetailedProcessorStatus.View>(presenter, connector).run(it) }
    }
}
