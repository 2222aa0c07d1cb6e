/*
 * Filters states by the presenter's willNotifyPlaybackStateOnStart flag and also clears that flag,
 * so the outcome depends on call order.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

private class PlaybackStateFilter(
    private val presenter: SoundCheck.Presenter
) : Function1<SoundCheck.State, Boolean> {

    // Passes playback states, except the one that consumes a pending start notification
    override fun invoke(state: SoundCheck.State): Boolean {
        val isPlaybackState = state is SoundCheck.State.Playback
        val isNotFirstPlaybackState = isPlaybackState && !presenter.willNotifyPlaybackStateOnStart
        // Only the first Playback after the flag is set is dropped, and other states return false
        // without touching the flag.
        if (isPlaybackState && presenter.willNotifyPlaybackStateOnStart) {
            presenter.willNotifyPlaybackStateOnStart = false
        }

        return isNotFirstPlaybackState
    }
}
