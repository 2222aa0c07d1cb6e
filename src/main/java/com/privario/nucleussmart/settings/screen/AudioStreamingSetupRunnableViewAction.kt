/*
 * Calls onShowAudioStreamingSetup with the Locus fixed at construction;
 * AudioStreamingSetupRunnable submits it through ifViewAttached, so it is skipped when no view is
 * attached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class AudioStreamingSetupRunnableViewAction<V : MvpView>(
        private val selectedLocus: Locus
) : MvpBasePresenter.ViewAction<V> {
    /**
     * V only guarantees MvpView, so any view that does not implement SettingsAudioStreaming.View
     * makes this cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onShowAudioStreamingSetup(
                        selectedLocus = selectedLocus
                )
    }

}
