/*
 * Runnable that, when a handler runs it, sends the second presenter's processorBeepControl to the
 * view through the screen presenter.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

internal class ProcessorBeepsControlRunnable(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val presenter: SettingsDeviceSettings.Presenter,
) : Runnable {
    override fun run() = screenPresenter.ifViewAttached(ProcessorBeepsControlHandlerViewAction(presenter))
}
