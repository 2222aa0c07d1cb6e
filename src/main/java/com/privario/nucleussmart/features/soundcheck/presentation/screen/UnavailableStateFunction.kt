/*
 * Maps any locus to State.Unavailable.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck.State
import com.privario.sabretooth.model.Locus

/**
 * Always returns [State.Unavailable].
 */
internal object UnavailableStateFunction : (Locus) -> State {

    /**
     * locus is unused, and the parameter is there only to match the (Locus) -> State signature.
     */
    override fun invoke(locus: Locus) = State.Unavailable
}
