/*
 * A Runnable that, on each run, builds a ProcessorStateChangedAction over the ForegroundService
 * presenter and passes it to the screen presenter's ifViewAttached.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

private class ProcessorStateChangedPost constructor(
        private val screenPresenter: Screen.Presenter<ForegroundService.View>,
        private val presenter: ForegroundService.Presenter
) : Runnable {
    /**
     * Two presenters are held: screenPresenter receives the action, and presenter supplies the
     * connector state.
     */
    override fun run() = screenPresenter.ifViewAttached(ProcessorStateChangedAction(presenter))
}
