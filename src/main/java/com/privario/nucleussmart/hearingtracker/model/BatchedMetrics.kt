package com.privario.nucleussmart.hearingtracker.model

import com.privario.nucleussmart.hearingtracker.screen.LogData
import com.privario.nucleussmart.hearingtracker.screen.WeeklyData
import com.privario.sabretooth.util.combine
import java.time.LocalDate
import kotlin.ranges.ClosedRange

/**
 * Container for one batch of log metrics.
 */
data class BatchedMetrics(
    /**
     * The date these metrics are as at.
     */
    val asAtDate: LocalDate,

    /**
     * The inclusive range of dates currently available.
     */
    val dates: ClosedRange<LocalDate>,

    /**
     * The most recent batch of LogMetrics.
     */
    val metrics: LogData,

    /**
     * True if there are more dates available after dates.start.
     */
    val hasMoreData: Boolean
) {
    /**
     * Returns a new BatchedMetrics with contents extended by additionalWeeks.
     */
    fun add(additionalDates: ClosedRange<LocalDate>, additionalWeeks: WeeklyData, hasMoreData: Boolean): BatchedMetrics =
        copy(
            dates = additionalDates.combine(dates),
            metrics = LogData(
                metrics.dayBuckets,
                metrics.dailyTotals,
                (metrics.weeks + additionalWeeks.weeks).distinct().sortedDescending(),
                metrics.weeklyTotals + additionalWeeks.totals
            ),
            hasMoreData = hasMoreData
        )
}
