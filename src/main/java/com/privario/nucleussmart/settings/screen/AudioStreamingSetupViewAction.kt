/*
 * Makes the same call as AudioStreamingSetupRunnableViewAction: onShowAudioStreamingSetup receives
 * the Locus captured at construction, so every run reuses that one value.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class AudioStreamingSetupViewAction<V : MvpView>(
        private val selectedLocus: Locus
) : MvpBasePresenter.ViewAction<V> {
    /**
     * The cast assumes the presenter's view implements SettingsAudioStreaming.View.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onShowAudioStreamingSetup(
                        selectedLocus = selectedLocus
                )
    }
}
