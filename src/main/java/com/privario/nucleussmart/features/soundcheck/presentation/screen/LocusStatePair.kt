/*
 * Tags each incoming state with the connector's locus, which is read when invoke is called rather
 * than at construction, and returns a (locus, state) pair.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus

private class LocusStatePair(
    private val connector: SpapiConnector
) : Function1<SoundCheck.State, Pair<Locus, SoundCheck.State>> {

    override fun invoke(state: SoundCheck.State): Pair<Locus, SoundCheck.State> {
        return connector.locus to state
    }
}
