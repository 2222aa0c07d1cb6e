/*
 * Splits a day's value into a redistributed part and a binned part. It flags the day as ambiguous
 * when the redistributed share of the total exceeds 0.9.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.util.semigroup.Semigroup

data class DailyValue<T>(
    val redistributed: T,
    val binned: T
) : Semigroup<DailyValue<T>> where T : Semigroup<T>, T : Divisible<in T> {

    val total = redistributed + binned
    /**
     * Computed once at construction. Redistributed 95 and binned 5 give 0.95, so the day is
     * ambiguous.
     */
    val isAmbiguous = (redistributed / total) > LIMIT_FOR_UNAMBIGUOUS_VALUE

    override fun plus(other: DailyValue<T>): DailyValue<T> =
        DailyValue(
            redistributed + other.redistributed,
            binned + other.binned
        )

    companion object {
        private const val LIMIT_FOR_UNAMBIGUOUS_VALUE = 0.9F
        // An ambiguous value goes wholly into redistributed, with empty as binned. Otherwise it
        // goes wholly into binned.
        fun <T> from(value: T, empty: T, isAmbiguous: Boolean) where T : Semigroup<T>, T : Divisible<in T> =
            if (isAmbiguous) DailyValue(value, empty)
            else DailyValue(empty, value)
    }
}
