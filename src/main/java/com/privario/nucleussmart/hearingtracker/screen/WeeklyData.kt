/*
 * Builds weekly hearing metrics from a metrics response. Each left and right item becomes a
 * one-week WeeklyTotalsForSide, and the items are merged with the semigroup plus. The week list
 * runs from the week of the fetch range's end back to the earliest week found on either side. Two
 * WeeklyData values merge by adding their totals and re-sorting the combined weeks newest first.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nsapi.cloud.model.RetrieveMetricsDataValuesItems
import com.privario.nsapi.cloud.model.RetrieveMetricsResults
import com.privario.sabretooth.util.semigroup.Mapped
import com.privario.sabretooth.util.semigroup.Min
import com.privario.sabretooth.util.semigroup.Nullable
import com.privario.sabretooth.util.semigroup.Semigroup
import java.time.LocalDate
import kotlin.ranges.ClosedRange

/**
 * Responsible for aggregating the weekly metrics
 *
 * It is also a Semigroup for weekly metrics data
 */
data class WeeklyData(
    val weeks: List<WeekOfYear>,
    val totals: WeeklyTotals
) : Semigroup<WeeklyData> {

    val isEmpty: Boolean get() = totals.isEmpty

    override fun plus(other: WeeklyData): WeeklyData =
        WeeklyData(weeks = (weeks + other.weeks).sortedDescending(), totals = totals + other.totals)

    companion object {

        fun aggregate(
            results: RetrieveMetricsResults,
            datesFetched: ClosedRange<LocalDate>
        ): WeeklyData {
            val totals = WeeklyTotals(
                left = results.left.fold(WeeklyTotalsForSide.empty) { weeklyTotals, metric ->
                    weeklyTotals + weeklyTotalForSide(metric)
                },
                right = results.right.fold(WeeklyTotalsForSide.empty) { weeklyTotals, metric ->
                    weeklyTotals + weeklyTotalForSide(metric)
                })

            // Any of the data that was aggregated should bring back weeks up until their
            // earliest aggregated weeks
            val earliestDataWeek = (totals.left.earliestData + totals.right.earliestData).value

            // takeWhile stops at the first week older than the earliest data. With data back to
            // week 7 and a range ending in week 10, the list is weeks 10, 9, 8 and 7, and with no
            // data at all it is empty. The range's start is never read.
            return datesFetched.endInclusive.weeksBack()
                .takeWhile { earliestDataWeek != null && it >= earliestDataWeek.value }
                .toList()
                .run {
                    WeeklyData(weeks = this, totals = totals)
                }
        }

        // Gives one metric item totals for its own week only. The week is wrapped in Min inside
        // Nullable so that folding with plus keeps the earliest week.
        private fun weeklyTotalForSide(metric: RetrieveMetricsDataValuesItems): WeeklyTotalsForSide {
            val week = metric.date.weekOfYear()
            return WeeklyTotalsForSide(
                earliestData = Nullable(Min(week)),
                weeklyData = Mapped.one(week, metric.loggedValues())
            )
        }

        private fun RetrieveMetricsDataValuesItems.loggedValues(): LoggedValues = LoggedValues(
            timeInSpeechSeconds = TimeInSeconds(timeInSpeechSeconds.toLong()),
            coilOff = CoilOffCount(coilOffs.toLong())
        )

        internal fun LocalDate.weekOfYear(): WeekOfYear = WeekOfYear.create(this)

        /**
         * Returns the weeks going back one at a time, starting with the week of this date
         */
        private fun LocalDate.weeksBack(): Sequence<WeekOfYear> =
            generateSequence(this) { it.minusWeeks(1) }.map { it.weekOfYear() }

        // Takes the first i weeks of an endless sequence that steps back seven days at a time,
        // newest first, starting with the week of from. Without the take the sequence would never
        // end.
        fun weeksBack(i: Int, from: LocalDate): Sequence<WeekOfYear> = from.weeksBack().take(i)
    }
}
