/*
 * Combines a next state and a show-playback flag with the fixed connector into one triple, the
 * input type that InverseFlag accepts.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.connection.SpapiConnector

private class SessionStateTriple(
    private val connector: SpapiConnector
) : Function2<SoundCheck.State, Boolean, Triple<SpapiConnector, SoundCheck.State, Boolean>> {

    override fun invoke(
        nextState: SoundCheck.State,
        shouldShowPlayback: Boolean
    ): Triple<SpapiConnector, SoundCheck.State, Boolean> {
        return Triple(connector, nextState, shouldShowPlayback)
    }
}
