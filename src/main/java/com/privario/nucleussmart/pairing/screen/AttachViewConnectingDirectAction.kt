package com.privario.nucleussmart.pairing.screen

import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.View
import com.privario.sabretooth.connection.SpapiConnectors
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Tells the view that the paired processor is connecting, run directly on the handler thread.
 */
internal class AttachViewConnectingDirectAction<V : View>(
    private val connectors: SpapiConnectors
) : ViewAction<V> {
    /**
     * Throws NullPointerException if pairedLaterality holds no value yet; the first and third
     * arguments are always null.
     */
    override fun run(view: V) =
        view.onConnecting(null, connectors.pairedLaterality.value!!, null)
}
