/*
 * Base presenter for notifications that keep a WfuSpapiService connection open while running. It
 * connects in start() and disconnects in stop().
 */
package com.privario.nucleussmart.core.screen.notification

import androidx.annotation.CallSuper
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.screen.Notification
import com.privario.wfu.connection.WfuSpapiService

abstract class WfuSpapiConnectedNotificationPresenter<V : Notification.View<*>> :
    Notification.Presenter<V>(),
    BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

    /**
     * Subclasses that override these methods must call super, or the connection is never opened or
     * closed.
     */
    @CallSuper
    override fun start() {
        connectSpapi()
    }

    @CallSuper
    override fun stop() {
        disconnectSpapi()
    }
}
