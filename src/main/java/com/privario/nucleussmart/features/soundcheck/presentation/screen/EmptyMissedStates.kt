/*
 * Maps any locus to a new, empty list of sound-check states, ignoring the locus.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus

internal object EmptyMissedStates : (Locus) -> List<SoundCheck.State> {

    override fun invoke(locus: Locus): List<SoundCheck.State> {
        return ArrayList()
    }

}
