/*
 * Carries one AshaState to the view's onAshaStateChangedBoth; AshaStateBothRunnable submits it
 * through ifViewAttached, so it runs only while a view is attached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class AshaStateBothRunnableViewAction<V : MvpView>(private val streamingState: AshaState
) : MvpBasePresenter.ViewAction<V> {
    /**
     * The cast throws ClassCastException unless the view implements SettingsAudioStreaming.View.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onAshaStateChangedBoth(streamingState)
    }
}
