/*
 * Identifies a week by week-based year and week number, and orders weeks by year, then by week. It
 * turns a week back into a start and end Date using a Calendar that the caller passes in, and each
 * date method changes that Calendar in place.
 */
package com.privario.nucleussmart.hearingtracker.screen

import java.time.LocalDate
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * This class represents a week of the year.
 * It is also comparable against other instances.
 */
data class WeekOfYear(
    val year: Int,
    val weekNumber: Int
) : Comparable<WeekOfYear> {

    fun startAndEndDates(cal: Calendar): Pair<Date, Date> =
        Pair(startDate(cal), endDate(cal))

    /**
     * Resets the Calendar to midnight on January 1, then sets the day of week and the week number,
     * so the result is the first day of that week under the Calendar's own week rules.
     */
    fun startDate(cal: Calendar): Date = cal.apply {
        set(year, Calendar.JANUARY, 1, 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        set(Calendar.WEEK_OF_YEAR, weekNumber)
    }.time

    fun endDate(cal: Calendar): Date = cal.apply {
        set(year, Calendar.JANUARY, 1, 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        set(Calendar.WEEK_OF_YEAR, weekNumber + 1)
        // Moves to the start of the next week and steps back one second, giving the week's last
        // instant, such as 23:59:59 on its final day.
        add(Calendar.SECOND, -1 * END_OF_WEEK_OFFSET_SECONDS)
    }.time

    /**
     * The week number is zero-padded to two digits, so week 3 prints as W03.
     */
    override fun toString(): String =
        "$year-${"W${weekNumber.toString().padStart(2, '0')}"}"

    override fun compareTo(other: WeekOfYear): Int =
        (year.compareTo(other.year)).let { compare ->
            if (compare == 0) weekNumber.compareTo(other.weekNumber) else compare
        }

    companion object {

        private const val END_OF_WEEK_OFFSET_SECONDS = 1

        fun create(date: LocalDate): WeekOfYear {

            val fields = WeekFields.of(Locale.getDefault())

            // Uses the default locale's week-based year, so a date near January 1 can fall in a
            // week of the year before or after it.
            return WeekOfYear(date[fields.weekBasedYear()], date[fields.weekOfWeekBasedYear()])
        }
    }
}
