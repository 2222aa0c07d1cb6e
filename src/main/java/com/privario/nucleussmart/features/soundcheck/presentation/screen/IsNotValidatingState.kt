/*
 * Matches any backlink session state other than Validating; ValidationStateSource uses it to stop
 * once validation has ended.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.spapi.backlink.BacklinkAudioSession

internal object IsNotValidatingState : (BacklinkAudioSession.State) -> Boolean {
    override fun invoke(state: BacklinkAudioSession.State): Boolean {
        return state !is BacklinkAudioSession.State.Validating
    }
}
