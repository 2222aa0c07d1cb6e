/*
 * Delivers the pair's first() ASHA state to the audio streaming settings view as a Mosby view
 * action.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Passes the first known ASHA state to the view.
 */
class AshaStateChangedAction<V : MvpView>(
    private val state: BiPair.Nullable<AshaState>?
) : MvpBasePresenter.ViewAction<V>
{
    /**
     * The view must implement SettingsAudioStreaming.View and state must be non-null, or the cast
     * or !! throws.
     */
    override fun run(view: V)
    {
        (view as SettingsAudioStreaming.View).onAshaStateChangedDemo(state!!.first())
    }
}
