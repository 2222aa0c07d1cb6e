/*
 * Function object that ignores the Disposable it receives and calls listenPptState on the
 * presenter for the connector given at construction.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.disposables.Disposable

internal class ListenAfterSubscribe(
    private val presenter: PhysicalPresenceTest.Presenter,
    private val connector: SpapiConnector
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        presenter.listenPptState(connector)
    }

}
