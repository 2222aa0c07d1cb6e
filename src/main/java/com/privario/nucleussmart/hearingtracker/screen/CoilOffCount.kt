/*
 * Wraps a count so it can be summed as a semigroup, compared, scaled by a factor and divided into
 * a ratio.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.util.semigroup.Semigroup
import kotlin.math.roundToLong

data class CoilOffCount(val count: Long) : Semigroup<CoilOffCount>, Comparable<CoilOffCount>, Divisible<CoilOffCount> {
    /**
     * The product is rounded to a whole count, so 3 times 0.5 gives 1.5, which roundToLong turns
     * into 2.
     */
    operator fun times(factor: Double): CoilOffCount =
        CoilOffCount((count.toDouble() * factor).roundToLong())

    override fun compareTo(other: CoilOffCount): Int =
        count.compareTo(other.count)

    /**
     * With a zero divisor, float division yields Infinity or NaN rather than throwing.
     */
    override fun div(other: CoilOffCount): Float =
        count.toFloat() / other.count

    override fun plus(other: CoilOffCount): CoilOffCount =
        CoilOffCount(count + other.count)

    companion object {
        val zero = CoilOffCount(0L)
    }
}
