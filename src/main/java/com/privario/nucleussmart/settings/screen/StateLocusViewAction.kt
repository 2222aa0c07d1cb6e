/*
 * Makes the same call as StateLocusRunnableViewAction: stateOnly becomes the streamingState
 * argument and locus the locus argument of onAshaStateChanged.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class StateLocusViewAction<V : MvpView>(
        private val stateOnly: AshaState,
        private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The view must implement SettingsAudioStreaming.View, or the cast throws ClassCastException.
     */
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onAshaStateChanged(
                        streamingState = stateOnly,
                        locus = locus
                )
    }

}
