/*
 * Runnable that asks screenPresenter to deliver the processor beep control to the device settings
 * view through a view action.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class ProcessorBeepsUpdatedPostRunnable(

        private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
        private val presenter: SettingsDeviceSettings.Presenter
) : Runnable {
    /**
     * Same as ProcessorBeepsUpdatedRunnable but delivers through
     * ProcessorBeepsUpdatedPostedViewAction.
     */
    override fun run() {

        // The action reads processorBeepControl when it runs, not now.
        screenPresenter.ifViewAttached(ProcessorBeepsUpdatedPostedViewAction(presenter))

    }
}
