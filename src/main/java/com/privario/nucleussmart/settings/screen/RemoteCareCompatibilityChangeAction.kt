package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Instruct the view to change the state list of remote care audio streaming compatibilities.
 */
class RemoteCareCompatibilityChangeAction<V : MvpView>(
        private val compatibilities: List<RemoteCareAudioStreamingCompatibility>?
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Throws if compatibilities is null or the view is not a SettingsAudioStreaming.View.
     */
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View).onRemoteCareAudioStreamingCompatibilityChange(compatibilities!!)
    }
}
