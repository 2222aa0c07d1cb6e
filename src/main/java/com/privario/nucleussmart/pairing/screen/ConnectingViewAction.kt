/*
 * Mosby view action that calls onConnecting with the connector's processorModel and locus and the
 * presenter's laterality.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ConnectingViewAction<V : MvpView>(
    private val connector: SpapiConnector,
    private val presenter: PhysicalPresenceTest.Presenter
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // Unchecked cast: any V other than PhysicalPresenceTest.View throws ClassCastException.
        val pptView = view as PhysicalPresenceTest.View
        pptView.onConnecting(connector.processorModel, presenter.laterality, connector.locus)
    }

}
