package com.privario.nucleussmart.pairing.screen

import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.View
import com.privario.sabretooth.connection.SpapiConnectors
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Tells the view that the paired processor is connecting, run from a posted [Runnable].
 */
internal class AttachViewConnectingViewAction<V : View>(
    private val connectors: SpapiConnectors
) : ViewAction<V> {
    /**
     * Same rule as the direct action: a null pairedLaterality value throws when the posted
     * runnable runs.
     */
    override fun run(view: V) =
        view.onConnecting(null, connectors.pairedLaterality.value!!, null)
}
