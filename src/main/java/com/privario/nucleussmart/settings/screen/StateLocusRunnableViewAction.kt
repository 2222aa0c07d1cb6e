/*
 * Sends one AshaState and a Locus to the view's onAshaStateChanged by named arguments;
 * StateLocusRunnable submits it through ifViewAttached, so it runs only while a view is attached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class StateLocusRunnableViewAction<V : MvpView>(private val stateOnly: AshaState, private val locus: Locus) : MvpBasePresenter.ViewAction<V> {
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onAshaStateChanged(
                        streamingState = stateOnly,
                        locus = locus
                )
    }
}
