/*
 * Maps a usability flag to a stream of Unit signals for a locus, storing the connectors and their
 * usable subset on the presenter as a side effect.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Locus

import io.reactivex.Observable
import io.reactivex.ObservableSource

private class ObserveChangesAction(private val presenter: ExpandedControl.Presenter, private val connectors: SpapiConnectors, private val locus: Locus) : Function1<Boolean, ObservableSource<out Unit>> {
    override operator fun invoke(isUsable: Boolean): ObservableSource<out Unit> {
        presenter.connectors = connectors
        // These presenter fields are overwritten on every call, whether or not isUsable is true.
        presenter.usableConnectors = connectors.filter { it.isUsable }.toTypedArray()
        return if (isUsable) {
            // Each change from any of the presenter's change observables yields a Unit signal;
            // when not usable, a single Unit is emitted instead.
            Observable.combineLatest(presenter.createChangesObservable(connectors, locus)) {
                IgnoreChanges(it)
            }
        } else {
            Observable.just(Unit)
        }
    }
}
