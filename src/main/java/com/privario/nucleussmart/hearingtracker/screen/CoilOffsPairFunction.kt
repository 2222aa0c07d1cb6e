/*
 * Combines two compatibility values into locus-tagged pairs: the first goes with the constructor's
 * locus, the second with its opposite side.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.model.Locus

internal class CoilOffsPairFunction(
    private val locus: Locus
) : (CoilOffsImplantCompatibility, CoilOffsImplantCompatibility) ->
Pair<Pair<Locus, CoilOffsImplantCompatibility>, Pair<Locus, CoilOffsImplantCompatibility>> {
    override fun invoke(current: CoilOffsImplantCompatibility, other: CoilOffsImplantCompatibility) =
        Pair(Pair(locus, current), Pair(locus.opposite, other))
}
