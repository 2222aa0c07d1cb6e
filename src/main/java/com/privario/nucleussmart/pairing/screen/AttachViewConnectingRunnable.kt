package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.View
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] that tells the attached view that the paired processor is connecting.
 */
internal class AttachViewConnectingRunnable(
    private val presenter: Screen.Presenter<View>,
    private val connectors: SpapiConnectors
) : Runnable {
    override fun run() {
        // Does nothing if no view is attached when this runs; pairedLaterality is read then, not
        // at construction.
        presenter.ifViewAttached(AttachViewConnectingViewAction(connectors))
    }
}
