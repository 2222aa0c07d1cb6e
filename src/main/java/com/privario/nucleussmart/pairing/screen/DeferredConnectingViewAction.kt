/*
 * Used by ConnectingRunnable; each run reads processorModel, locus and laterality again at that
 * moment and hands them to onConnecting.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class DeferredConnectingViewAction<V : MvpView>(
    private val connector: SpapiConnector,
    private val presenter: PhysicalPresenceTest.Presenter
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // A view that is not a PhysicalPresenceTest.View makes this cast throw ClassCastException.
        val pptView = view as PhysicalPresenceTest.View
        pptView.onConnecting(connector.processorModel, presenter.laterality, connector.locus)
    }

}
