package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] whose view action is run only if a view is attached to the [Screen.Presenter],
 * otherwise it will be ignored.
 */
class StateLocusRunnable(private val presenter: Screen.Presenter<SettingsAudioStreaming.View>,
                                 private val stateOnly: AshaState,
                                 private val locus: Locus
) : Runnable {

    /**
     * State and locus are captured together at construction, so a delayed run delivers that exact
     * pair, not newer values.
     */
    override fun run() {
        presenter.ifViewAttached(
                StateLocusRunnableViewAction(
                        stateOnly = stateOnly,
                        locus = locus
                )
        )
    }
}
