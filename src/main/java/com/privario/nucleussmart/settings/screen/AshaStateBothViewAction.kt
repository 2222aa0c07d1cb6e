/*
 * Passes its stored AshaState to onAshaStateChangedBoth, the same call that
 * AshaStateBothRunnableViewAction makes.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class AshaStateBothViewAction<V : MvpView>(private val streamingState: AshaState) : MvpBasePresenter.ViewAction<V> {
    /**
     * The view must implement SettingsAudioStreaming.View, or the cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View).onAshaStateChangedBoth(
                streamingState = streamingState)
    }
}
