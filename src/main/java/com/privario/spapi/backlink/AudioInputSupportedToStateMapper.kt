/*
 * Maps a Boolean flag to a session state: true gives Ready, false gives AudioInputUnsupported.
 */
package com.privario.spapi.backlink

@Suppress("JoinDeclarationAndAssignment")
private object AudioInputSupportedToStateMapper : Function1<Boolean, BacklinkAudioSession.State> {
    override operator fun invoke(audioInputSupported: Boolean): BacklinkAudioSession.State {
        return if (audioInputSupported) BacklinkAudioSession.State.Ready else BacklinkAudioSession.State.AudioInputUnsupported
    }
}
