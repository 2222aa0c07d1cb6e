/*
 * View action marking the hearing device at the connector's locus as disconnected; the third
 * argument is always true here.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class SetHearingDeviceDisconnectedAction<V : DetailedProcessorStatus.View>(
        private val connector: SpapiConnector) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.setHearingDeviceConnected(false, connector.locus, true)
    }
}
