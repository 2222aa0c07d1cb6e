/*
 * Wraps a number of seconds so that it can be summed, compared, scaled and divided, and converted
 * to hours as a Float.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.util.semigroup.Semigroup
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

data class TimeInSeconds(val seconds: Long) :
    Semigroup<TimeInSeconds>,
    Comparable<TimeInSeconds>,
    Divisible<TimeInSeconds> {

    /**
     * Rounds the scaled value with roundToLong, which rounds ties up; for example, 3 seconds times
     * 0.5 gives 1.5, which becomes 2.
     */
    operator fun times(factor: Double): TimeInSeconds =
        TimeInSeconds((seconds * factor).roundToLong())

    /**
     * For example, 5400 seconds divided by 3600 gives 1.5 hours.
     */
    fun toHours(): Float =
        seconds / SECONDS_PER_HOUR

    override fun compareTo(other: TimeInSeconds): Int =
        this.seconds.compareTo(other.seconds)

    /**
     * Float division, so a zero divisor gives Infinity or NaN instead of throwing.
     */
    override fun div(other: TimeInSeconds): Float =
        this.seconds.toFloat() / other.seconds

    override fun plus(other: TimeInSeconds): TimeInSeconds =
        TimeInSeconds(this.seconds + other.seconds)

    companion object {
        val zero = TimeInSeconds(0L)

        private val SECONDS_PER_HOUR = TimeUnit.HOURS.toSeconds(1L).toFloat()
    }
}
