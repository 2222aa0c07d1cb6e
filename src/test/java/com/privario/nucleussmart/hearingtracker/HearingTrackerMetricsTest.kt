/*
 * Checks how the hearing tracker turns fetched metrics into chart data. LogData.aggregate takes
 * left and right lists of daily metric items and a date range. It returns seven weekday buckets,
 * per-side daily totals and per-side weekly maxima. DailyValue splits a day's seconds into
 * redistributed and binned parts, sums them and flags the day as ambiguous.
 */
package com.privario.nucleussmart.hearingtracker

import com.privario.nsapi.cloud.model.RetrieveMetricsDataValuesItems
import com.privario.nsapi.cloud.model.RetrieveMetricsResults
import com.privario.nucleussmart.hearingtracker.screen.CoilOffCount
import com.privario.nucleussmart.hearingtracker.screen.DailyValue
import com.privario.nucleussmart.hearingtracker.screen.DayOfWeek
import com.privario.nucleussmart.hearingtracker.screen.LogData
import com.privario.nucleussmart.hearingtracker.screen.TimeInSeconds
import com.privario.sabretooth.model.Locus
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The tracker's metric calculations: a fetch of daily metrics turned into the last week's days
 * and the weekly totals the charts and goals are drawn from.
 */
class HearingTrackerMetricsTest {

    /**
     * Builds one metric item from an ISO date string. The constructor's positional order is date,
     * ambiguity flag, speech seconds and coil-off count, and this helper keeps the test rows short
     * and in that order.
     */
    private fun day(date: String, speechSeconds: Int, coilOffs: Int, ambiguous: Boolean = false) =
        RetrieveMetricsDataValuesItems(LocalDate.parse(date), ambiguous, speechSeconds, coilOffs)

    @Test
    fun aggregateKeepsTheLastWeekByWeekdayAndTheWeeklyMaxima() {
        // The left side holds three days: one inside the last week, an all-zero day two days
        // earlier, and one more than a week before. The right side holds a single ambiguous day,
        // so both the counting rule and the per-side ambiguity flag can be checked.
        val results = RetrieveMetricsResults(
            left = listOf(
                day("2024-03-07", 7200, 2),
                day("2024-03-05", 0, 0),
                day("2024-02-20", 3600, 1),
            ),
            right = listOf(day("2024-03-06", 1800, 0, ambiguous = true)),
        )

        // The range ends on the same day as the newest left item and starts before every item in
        // the lists.
        val data = LogData.aggregate(results, LocalDate.parse("2024-02-01")..LocalDate.parse("2024-03-07"))

        // Seven buckets ending on the last fetched day (a Thursday), oldest first.
        assertEquals(
            listOf(
                DayOfWeek.FRIDAY, DayOfWeek.SATURDAY, DayOfWeek.SUNDAY, DayOfWeek.MONDAY,
                DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY,
            ),
            data.dayBuckets.map { it.dayOfWeek },
        )
        // The empty day and the day before the week are not counted as days with data.
        assertEquals(1, data.dailyTotals.numberOfResultsForSide(Locus.LEFT))
        // getValue throws when the key is missing, so this line also checks that the left map has
        // a Thursday entry.
        val thursday = data.dailyTotals.left.value.getValue(DayOfWeek.THURSDAY)
        assertEquals(TimeInSeconds(7200), thursday.timeInSpeech.total)
        assertEquals(CoilOffCount(2), thursday.coilOffs.total)
        assertFalse(thursday.timeInSpeech.isAmbiguous)
        // The ambiguity flag set on the right-side input item carries through to that side's
        // Wednesday total, while the left Thursday stays unambiguous.
        assertTrue(data.dailyTotals.right.value.getValue(DayOfWeek.WEDNESDAY).timeInSpeech.isAmbiguous)

        // Only one left day is counted, so its 7200 seconds and 2 coil-offs are also that side's
        // weekly maxima.
        val leftMax = data.maxWeeklyValuesForSide(Locus.LEFT)
        assertEquals(TimeInSeconds(7200), leftMax.timeInSpeechSeconds)
        assertEquals(CoilOffCount(2), leftMax.coilOff)
    }

    @Test
    fun aDayIsAmbiguousOnlyWhenMostOfItIsRedistributed() {
        // Both values hold 1000 seconds split opposite ways, so only the share of redistributed
        // time differs between them.
        val mostlyBinned = DailyValue(redistributed = TimeInSeconds(50), binned = TimeInSeconds(950))
        val mostlyRedistributed = DailyValue(redistributed = TimeInSeconds(950), binned = TimeInSeconds(50))

        assertFalse(mostlyBinned.isAmbiguous)
        assertTrue(mostlyRedistributed.isAmbiguous)
        // Adding sums each part: 50 + 950 redistributed and 950 + 50 binned, which gives a total
        // of 2000 seconds.
        assertEquals(TimeInSeconds(2000), (mostlyBinned + mostlyRedistributed).total)
    }
}
