/*
 * Holds a UTC offset in milliseconds and turns it into a label, a SimpleTimeZone or a java.time
 * ZoneOffset. Instances come from a TimeZone's offset at a given instant, or from a whole-hour
 * count checked to lie between -12 and 14.
 */
package com.privario.nucleussmart.hearingtracker.model.persist

import java.time.ZoneOffset
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

data class TimeZoneOffset(
    val offsetInMs: Int
) {

    fun toSimpleTimeZone() = SimpleTimeZone(offsetInMs, toString())

    override fun toString(): String {
        val sign = if (offsetInMs < 0) "UTC-" else "UTC+"
        // Works on the absolute value so the sign is printed only once. Each step peels off one
        // unit and stops at the first zero remainder, so -19800000 gives hours 5, remainder
        // 1800000, then minutes 30, and the label UTC-5:30.
        val (hours, msRemHours) = (abs(offsetInMs) divMod MILLISECONDS_PER_HOUR)
        if (msRemHours == 0) return "$sign$hours"

        val (minutes, msRemMinutes) = (msRemHours divMod MILLISECONDS_PER_MINUTE)
        if (msRemMinutes == 0) return "$sign$hours:${minutes.padLeft(2)}"

        val (seconds, msRemSeconds) = (msRemMinutes divMod MILLISECONDS_PER_SECOND)
        if (msRemSeconds == 0) return "$sign$hours:${minutes.padLeft(2)}:${seconds.padLeft(2)}"

        return "$sign$hours:${minutes.padLeft(2)}:${seconds.padLeft(2)}.${msRemSeconds.padLeft(3)}"
    }

    /**
     * Integer division drops any sub-second part, truncating toward zero.
     */
    fun toZoneOffset() = ZoneOffset.ofTotalSeconds(offsetInMs / MILLISECONDS_PER_SECOND)

    companion object {
        const val MILLISECONDS_PER_SECOND = 1000
        const val MILLISECONDS_PER_MINUTE = 60 * MILLISECONDS_PER_SECOND
        const val MILLISECONDS_PER_HOUR = 60 * MILLISECONDS_PER_MINUTE

        // They should never be less than -12 or greater than 14.
        private const val MIN_TZ_OFFSET = -12
        private const val MAX_TZ_OFFSET = 14

        private infix fun Int.divMod(base: Int) =
            Pair(this / base, this % base)

        private fun Int.padLeft(size: Int) =
            toString().padStart(size, '0')

        // TimeZone.getOffset includes any daylight saving in force at that instant.
        fun at(date: Date, tz: TimeZone) =
            TimeZoneOffset(tz.getOffset(date.time))

        fun fromHours(hours: Int): TimeZoneOffset {
            // The upper bound is tested as less than MAX plus one, so 14 passes and 15 throws
            // IllegalArgumentException.
            require((MIN_TZ_OFFSET <= hours) && (hours < (MAX_TZ_OFFSET + 1))) {
                "Timezone offset must be between UTC$MIN_TZ_OFFSET and UTC+$MAX_TZ_OFFSET, " +
                        "but was $hours"
            }

            return TimeZoneOffset(TimeUnit.HOURS.toMillis(hours.toLong()).toInt())
        }
    }
}
