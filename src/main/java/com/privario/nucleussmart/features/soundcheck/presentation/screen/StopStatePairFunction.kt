/*
 * Builds a BiPair from two SoundCheck states as a (State, State) function object.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck.State
import com.privario.sabretooth.model.BiPair

/**
 * Creates a [BiPair] of stop states.
 */
internal object StopStatePairFunction : (State, State) -> BiPair<State> {

    /**
     * The arguments reach BiPair's constructor in the same order, left state first.
     */
    override fun invoke(leftState: State, rightState: State) =
            BiPair(leftState, rightState)
}
