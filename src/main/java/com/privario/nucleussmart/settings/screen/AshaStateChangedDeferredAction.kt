package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Passes the first known ASHA state to the view, if one is attached.
 */
class AshaStateChangedDeferredAction<V : MvpView>(
    private val state: BiPair.Nullable<AshaState>?
) : MvpBasePresenter.ViewAction<V>
{
    /**
     * Same contract as AshaStateChangedAction: a null state or another view type throws when this
     * runs.
     */
    override fun run(view: V)
    {
        (view as SettingsAudioStreaming.View).onAshaStateChangedDemo(state!!.first())
    }
}
