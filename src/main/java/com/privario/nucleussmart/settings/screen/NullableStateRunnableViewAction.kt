package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair

/**
 * View action for [NullableStateRunnable]: hands a per-side streaming state to the audio streaming
 * view the way the presenter does. Two set sides that differ go as the pair, equal sides (both
 * unset shows as Unknown) as one state for both, and a single set side with its locus.
 */
class NullableStateRunnableViewAction<V : MvpView>(private val state: BiPair.Nullable<AshaState>) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        val audioStreamingView = view as SettingsAudioStreaming.View
        when {
            state.isBothSet && state.left != state.right ->
                audioStreamingView.onAshaStateChanged(state.toNotNullable())
            state.left == state.right ->
                audioStreamingView.onAshaStateChangedBoth(state.firstOrNull() ?: AshaState.StreamingState.Unknown)
            else -> audioStreamingView.onAshaStateChanged(state.only!!, state.onlyLocus!!)
        }
    }
}
