/*
 * Predicate that is true for any Laterality that is a Laterality.Bimodal instance and false for
 * all others.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Laterality

/**
 * Predicate for laterality state.
 */
internal object IsBimodalLaterality : Function1<Laterality, Boolean> {
    override fun invoke(it: Laterality): Boolean = it is Laterality.Bimodal
}
