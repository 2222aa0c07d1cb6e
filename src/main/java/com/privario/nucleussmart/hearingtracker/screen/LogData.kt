/*
 * Builds the on-screen hearing log from metrics results. aggregate keeps each side's metrics for
 * the week ending on the last fetched date, turns each day into a one-day DailyTotals and folds
 * those together. WeeklyData.aggregate covers the rest of the fetched range. The resulting LogData
 * holds that week's day buckets and totals plus the earlier weeks and their totals, and works out
 * each side's weekly maxima once, when it is constructed.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.nsapi.cloud.model.RetrieveMetricsDataValuesItems
import com.privario.nsapi.cloud.model.RetrieveMetricsResults
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.semigroup.Mapped
import com.privario.sabretooth.util.semigroup.Sum
import java.time.LocalDate

data class LogData(
    val dayBuckets: List<Day>,
    val dailyTotals: DailyTotals,

    val weeks: List<WeekOfYear>,
    val weeklyTotals: WeeklyTotals
) {
    /**
     * Computed once at construction from the weekly totals, so maxWeeklyValuesForSide only returns
     * the stored value for the requested side.
     */
    private val leftMaxWeeklyValues: LoggedValues = LoggedValues(weeklyTotals.left.maxTimeInSpeech(), weeklyTotals.left.maxCoilOffCount())
    private val rightMaxWeeklyValues: LoggedValues = LoggedValues(weeklyTotals.right.maxTimeInSpeech(), weeklyTotals.right.maxCoilOffCount())

    fun maxWeeklyValuesForSide(locus: Locus) = when(locus) {
        Locus.LEFT -> leftMaxWeeklyValues
        Locus.RIGHT -> rightMaxWeeklyValues
    }

    companion object {

        private fun dailyValueFrom(metrics: RetrieveMetricsDataValuesItems): LoggedDailyValues =
            LoggedDailyValues(
                timeInSpeech = DailyValue.from(TimeInSeconds(metrics.timeInSpeechSeconds.toLong()), TimeInSeconds.zero, metrics.isAmbiguous),
                coilOffs = DailyValue.from(CoilOffCount(metrics.coilOffs.toLong()), CoilOffCount.zero, metrics.isAmbiguous),
            )

        private fun dayOfWeek(metrics: RetrieveMetricsDataValuesItems): DayOfWeek =
            DayOfWeek.fromJavaDayOfWeek(metrics.date.dayOfWeek)

        /**
         * A day is empty only when both speech time and coil-offs are zero; for example, 0 seconds
         * with 2 coil-offs is not empty.
         */
        private fun RetrieveMetricsDataValuesItems.isEmpty() =
            timeInSpeechSeconds == 0 && coilOffs == 0

        /**
         * Puts this day's count and values in the left slots and empty values in the right slots,
         * so summing left and right totals keeps the two sides separate.
         */
        private fun leftDailyTotal(metrics: RetrieveMetricsDataValuesItems): DailyTotals =
            DailyTotals(
                (if (metrics.isEmpty()) Sum.empty else Sum.one),
                Sum.empty,
                Mapped.one(dayOfWeek(metrics), dailyValueFrom(metrics)),
                Mapped.empty<DayOfWeek, LoggedDailyValues>(),
            )

        private fun rightDailyTotal(metrics: RetrieveMetricsDataValuesItems): DailyTotals =
            DailyTotals(
                Sum.empty,
                (if (metrics.isEmpty()) Sum.empty else Sum.one),
                Mapped.empty<DayOfWeek, LoggedDailyValues>(),
                Mapped.one(dayOfWeek(metrics), dailyValueFrom(metrics)),
            )

        fun aggregate(results: RetrieveMetricsResults, datesFetched: ClosedRange<LocalDate>): LogData {
            val week = Day.localDateWeekEndingOn(datesFetched.endInclusive)
            // The !! calls throw if the week has no dates; the range runs from its earliest to its
            // latest date.
            val weekRange = week.minOrNull()!!..week.maxOrNull()!!

            val leftTotals = results.left
                .filter { it.date in weekRange }
                .fold(DailyTotals.empty) { totals, metrics -> totals + leftDailyTotal(metrics) }
            val rightTotals = results.right
                .filter { it.date in weekRange }
                .fold(DailyTotals.empty) { totals, metrics -> totals + rightDailyTotal(metrics) }

            // The weekly aggregation ends one week before the fetched end date.
            val memoizedWeeksEnd = datesFetched.endInclusive.minusWeeks(1)

            val weeklyData = WeeklyData.aggregate(results, datesFetched.start..memoizedWeeksEnd)

            return LogData(
                week.map { Day.fromLocalDate(it) },
                leftTotals + rightTotals,

                weeklyData.weeks,
                weeklyData.totals
            )
        }
    }
}
