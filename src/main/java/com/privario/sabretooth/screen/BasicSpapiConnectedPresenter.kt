package com.privario.sabretooth.screen

import androidx.annotation.CallSuper

import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService

/**
 * A basic base implementation of a presenter that will automatically establish requested connections
 * to Sabretooth.
 */
abstract class BasicSpapiConnectedPresenter<V : Screen.View<*>>
    : Screen.Presenter<V>(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    @CallSuper
    override fun start() {
        // Subclasses overriding start must call super, or the Sabretooth connection is never
        // opened.
        connectSpapi()
    }

    @CallSuper
    override fun stop() {
        // Mirrors start, so every connect is paired with a disconnect.
        disconnectSpapi()
    }

}
