/*
 * Holds hearing-tracker totals as an optional earliest week plus a map from week to logged values,
 * and merges two of them with plus by delegating each field to its own wrapper's plus. The two max
 * functions scan the map's values for the peak coil-off count and peak time in speech.
 */
package com.privario.nucleussmart.hearingtracker.screen

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.sabretooth.util.semigroup.Mapped
import com.privario.sabretooth.util.semigroup.Min
import com.privario.sabretooth.util.semigroup.Nullable
import com.privario.sabretooth.util.semigroup.Semigroup

@StabilityInferred(parameters = 0)
data class WeeklyTotalsForSide(
    val earliestData: Nullable<Min<WeekOfYear>>,
    val weeklyData: Mapped<WeekOfYear, LoggedValues>,
) : Semigroup<WeeklyTotalsForSide> {

    /**
     * Computed once at construction, which is enough because weeklyData is a val and cannot change
     * afterwards.
     */
    val hasData: Boolean = weeklyData.isNotEmpty

    /**
     * Picks the week with the highest coilOff and returns that count, so weeks logging 3 and 5
     * give 5; an empty map makes maxByOrNull return null and the result falls back to zero.
     */
    fun maxCoilOffCount(): CoilOffCount = weeklyData
        .value
        .values
        .maxByOrNull { it.coilOff }
        ?.coilOff
        ?: CoilOffCount.zero

    fun maxTimeInSpeech(): TimeInSeconds = weeklyData
        .value
        .values
        .maxByOrNull { it.timeInSpeechSeconds }
        ?.timeInSpeechSeconds
        ?: TimeInSeconds.zero

    override fun plus(other: WeeklyTotalsForSide): WeeklyTotalsForSide =
        copy(
            earliestData = earliestData + other.earliestData,
            weeklyData = weeklyData + other.weeklyData,
        )

    companion object {
        val empty: WeeklyTotalsForSide = WeeklyTotalsForSide(
            earliestData = Nullable(null),
            weeklyData = Mapped.empty(),
        )
    }
}
