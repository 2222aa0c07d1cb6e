/*
 * Pairs a remote-care feature kind with a three-valued audio streaming State; both data classes
 * share that enum, so the kind and the State together give equality.
 */
package com.privario.nucleussmart.settings.screen

interface RemoteCareAudioStreamingCompatibility {
    val state: State

    data class RemoteCheck(override val state: State) : RemoteCareAudioStreamingCompatibility
    data class RemoteAssist(override val state: State) : RemoteCareAudioStreamingCompatibility

    enum class State {
        SUPPORTS_AUDIO_STREAMING,
        DOES_NOT_SUPPORT_AUDIO_STREAMING,
        UNKNOWN,
    }
}
