package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * Simple class to notify the view about the updated processor beep control.
 *
 * @param screenPresenter Presenter whose attached view receives the action
 * @param presenter Presenter instance whose current processor beep control is passed to the view
 */
class ProcessorBeepsUpdatedRunnable(
        private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
        private val presenter: SettingsDeviceSettings.Presenter
) : Runnable {

    /**
     * A fresh action is built on each run, so processorBeepControl is read only when a view
     * receives it.
     */
    override fun run() {

        // Run the action only if a view is attached to the screen presenter.
        screenPresenter.ifViewAttached(ProcessorBeepsUpdatedViewAction(presenter))
    }
}
