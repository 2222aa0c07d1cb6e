/*
 * Accumulates per-side tallies: a result count and a day-of-week map of logged values for each of
 * left and right. Two totals combine field by field through plus, so partial totals can be folded
 * together starting from empty, which has zero counts and no days mapped.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.semigroup.Mapped
import com.privario.sabretooth.util.semigroup.Semigroup
import com.privario.sabretooth.util.semigroup.Sum

data class DailyTotals(
    val numberOfLeftResults: Sum,
    val numberOfRightResults: Sum,
    val left: Mapped<DayOfWeek, LoggedDailyValues>,
    val right: Mapped<DayOfWeek, LoggedDailyValues>
) : Semigroup<DailyTotals> {

    /**
     * The when has no else branch, so it covers every Locus value, and it returns the count stored
     * for that side.
     */
    fun numberOfResultsForSide(locus: Locus) =
        when (locus) {
            Locus.LEFT -> numberOfLeftResults.value
            Locus.RIGHT -> numberOfRightResults.value
        }

    override fun plus(other: DailyTotals): DailyTotals =
        DailyTotals(
            numberOfLeftResults + other.numberOfLeftResults,
            numberOfRightResults + other.numberOfRightResults,
            left + other.left,
            right + other.right
        )

    companion object {
        // One shared empty map serves both sides of the empty total.
        private val emptyMapped: Mapped<DayOfWeek, LoggedDailyValues> = Mapped.empty()
        val empty: DailyTotals = DailyTotals(Sum.empty, Sum.empty, emptyMapped, emptyMapped)
    }
}
