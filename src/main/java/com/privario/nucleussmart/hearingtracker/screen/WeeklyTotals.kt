package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.semigroup.Semigroup

/**
 * The overall values for the weekly data.
 */
data class WeeklyTotals(
    val left: WeeklyTotalsForSide,
    val right: WeeklyTotalsForSide
) : Semigroup<WeeklyTotals> {

    /**
     * @return true when neither left nor right hold any data
     */
    val isEmpty: Boolean get() = this == empty

    /**
     * Selects the totals for one side by locus.
     */
    fun side(locus: Locus): WeeklyTotalsForSide {
        return when (locus) {
            Locus.LEFT -> left
            Locus.RIGHT -> right
        }
    }

    /**
     * Each side is combined only with the same side, so left and right data never mix.
     */
    override fun plus(other: WeeklyTotals): WeeklyTotals = WeeklyTotals(
        left + other.left,
        right + other.right
    )

    companion object {
        /**
         * The empty weekly totals
         */
        val empty: WeeklyTotals =
            WeeklyTotals(left = WeeklyTotalsForSide.empty, right = WeeklyTotalsForSide.empty)
    }
}
