/*
 * ClearPairingExceptionHandler posts this runnable when a failure arrives off the handler thread,
 * so the error still reaches the view.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

internal class ShowClearPairingErrorRunnable(private val presenter: Screen.Presenter<SettingsDeviceSettings.View>) : Runnable {
    override fun run() = presenter.ifViewAttached(ShowClearPairingErrorHandlerViewAction())
}
