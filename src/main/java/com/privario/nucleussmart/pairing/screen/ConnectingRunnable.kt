/*
 * Runs as a plain Runnable: each run builds a fresh DeferredConnectingViewAction from the stored
 * connector and presenter and passes it to the screen presenter's ifViewAttached.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

class ConnectingRunnable(
    private val screenPresenter: Screen.Presenter<PhysicalPresenceTest.View>,
    private val connector: SpapiConnector,
    private val presenter: PhysicalPresenceTest.Presenter
) : Runnable {

    override fun run() {
        screenPresenter.ifViewAttached(DeferredConnectingViewAction(connector, presenter))
    }

}
