package com.privario.wfu.screen

import androidx.annotation.CallSuper
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.screen.Screen
import com.privario.wfu.connection.WfuSpapiService

/**
 * Presenter which extends [Screen.Presenter] and whose lifecycle callbacks are overridden to start/stop the connection to the WFU SPAPI service.
 *
 * See [BaseSpapiConnected] and [BaseSpapiService] for details.
 */
abstract class WfuSpapiConnectedPresenter<V : Screen.View<*>> : Screen.Presenter<V>(),
    BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

    /**
     * Overriding subclasses must call super, or the SPAPI connection is never opened on start.
     */
    @CallSuper
    override fun start() {
        connectSpapi()
    }

    /**
     * Overriding subclasses must call super, or the SPAPI connection stays open after stop.
     */
    @CallSuper
    override fun stop() {
        disconnectSpapi()
    }

}
