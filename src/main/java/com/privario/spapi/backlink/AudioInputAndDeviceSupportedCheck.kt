/*
 * Ignores its Boolean argument and returns the session's audio-input and device support check,
 * converted with toMaybe into a possible session state.
 */
package com.privario.spapi.backlink

import io.reactivex.MaybeSource

@Suppress("JoinDeclarationAndAssignment")
private class AudioInputAndDeviceSupportedCheck(
        private val session: BacklinkAudioSession
) : Function1<Boolean, MaybeSource<out BacklinkAudioSession.State>> {
    override operator fun invoke(it: Boolean): MaybeSource<out BacklinkAudioSession.State> {
        return session.checkAudioInputAndDeviceSupported().toMaybe()
    }
}
