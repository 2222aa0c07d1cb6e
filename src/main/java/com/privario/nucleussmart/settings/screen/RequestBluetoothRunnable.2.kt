/*
 * Runnable that UnpairStateCollector posts from off the handler thread to ask for Bluetooth.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.Screen

internal class RequestBluetoothRunnable(private val presenter: Screen.Presenter) : Runnable {
    override fun run() = presenter.ifViewAttached(RequestBluetoothHandlerViewAction())
}
