package com.privario.nucleussmart.hearingtracker.screen

/**
 * A day of the week numbered as the charts count it: [SUNDAY] is 1 and [SATURDAY] is 7, so
 * `value - 1` is the index into a week of names that starts with Sunday.
 */
enum class DayOfWeek(val value: Int) {
    SUNDAY(1),
    MONDAY(2),
    TUESDAY(3),
    WEDNESDAY(4),
    THURSDAY(5),
    FRIDAY(6),
    SATURDAY(7);

    companion object {
        /**
         * java.time numbers Monday 1 to Sunday 7; this shifts Sunday to the front.
         */
        fun fromJavaDayOfWeek(day: java.time.DayOfWeek): DayOfWeek =
            entries.first { it.value == day.value % 7 + 1 }
    }
}
