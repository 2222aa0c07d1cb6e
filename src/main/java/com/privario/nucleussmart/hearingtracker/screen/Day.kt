package com.privario.nucleussmart.hearingtracker.screen

import java.time.LocalDate

/**
 * One day bucket of the seven-day chart.
 */
data class Day(val dayOfWeek: DayOfWeek) {

    companion object {
        private const val DAYS_PER_WEEK = 7L

        fun fromLocalDate(date: LocalDate): Day = Day(DayOfWeek.fromJavaDayOfWeek(date.dayOfWeek))

        /**
         * The seven dates of the week that ends on [lastDay], oldest first.
         */
        fun localDateWeekEndingOn(lastDay: LocalDate): List<LocalDate> =
            (DAYS_PER_WEEK - 1 downTo 0).map { lastDay.minusDays(it) }
    }
}
