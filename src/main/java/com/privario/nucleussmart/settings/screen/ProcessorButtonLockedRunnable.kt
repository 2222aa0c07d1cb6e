package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * Runnable that applies the deferred processor button update if a view is attached
 *
 * @property screenPresenter The screen presenter to attach the view action to
 * @property presenter The settings presenter
 */
class ProcessorButtonLockedRunnable(
        private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
        private val presenter: SettingsDeviceSettings.Presenter) : Runnable {

    /**
     * A new view action is built on every run and handed to ifViewAttached, which skips it while
     * no view is attached.
     */
    override fun run() {
        screenPresenter.ifViewAttached(ProcessorButtonLockedDeferredViewAction(presenter))
    }
}
