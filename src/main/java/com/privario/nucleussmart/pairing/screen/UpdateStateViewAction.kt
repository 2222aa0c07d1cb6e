/*
 * Applies one locus's connection state to the PhysicalPresenceTest view: the status update always
 * happens, and debug info follows only in DEBUG builds, with laterality read from the presenter.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.model.ApplicationBuildType
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Updates the views to the [state] of the provided [locus].
 */
class UpdateStateViewAction<V : MvpView>(private val presenter: PhysicalPresenceTest.Presenter,
                                            private val locus: Locus,
                                            private val state: PhysicalPresenceTest.State)
    : ViewAction<V> {

    override fun run(view: V) {
        // This cast throws ClassCastException for any other view type, so V must in practice be a
        // PhysicalPresenceTest.View.
        view as PhysicalPresenceTest.View
        view.onStatusUpdated(presenter.laterality, locus, state.connectionState)

        if (presenter.applicationConfiguration.appBuildType == ApplicationBuildType.DEBUG) {
            view.onUpdateDebugInfo(state.connectionState)
        }
    }
}
