/*
 * Begins the session, then resolves to the first state seen once validation finishes, or to an
 * error if the states end with nothing emitted.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.spapi.backlink.BacklinkAudioSession

import io.reactivex.SingleSource

internal object ValidationStateSource : (BacklinkAudioSession) -> SingleSource<out BacklinkAudioSession.State> {

    override fun invoke(session: BacklinkAudioSession): SingleSource<out BacklinkAudioSession.State> {
        // With the states Idle, Validating, Ready, the first pass stops after Validating, the
        // second continues until Ready, and lastOrError yields Ready.
        return session.stateObservable.doOnSubscribe(BeginSessionOnSubscribe(session))
            .takeUntil(IsValidatingState)
            .concatWith(session.stateObservable.takeUntil(IsNotValidatingState))
            .lastOrError()
    }
}
