package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * An action to instruct the view to change the state list of remote care audio streaming compatibilities,
 * run by [RemoteCareCompatibilityChangeRunnable] if a view is attached to the presenter.
 */
class RemoteCareCompatibilityChangeDeferredAction<V : MvpView>(
        private val compatibilities: List<RemoteCareAudioStreamingCompatibility>?
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Same contract as the immediate action: a null list or another view type throws when this
     * runs.
     */
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View).onRemoteCareAudioStreamingCompatibilityChange(compatibilities!!)
    }
}
