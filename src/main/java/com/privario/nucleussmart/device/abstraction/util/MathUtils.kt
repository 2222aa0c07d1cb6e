/*
 * Numeric helpers that linearly rescale a value from one integer range to another and draw random
 * integers or percentage chances.
 */
package com.privario.nucleussmart.device.abstraction.util

import java.util.Random

fun Int.normalise(from: IntRange, to: IntRange): Float = toFloat().normalise(from, to)

fun Float.normalise(from: IntRange, to: IntRange): Float {
    // The scale is the ratio of the two spans: mapping 5 from 0..10 to 0..100 gives 10 × 5 = 50.
    val diff = to.steps().toFloat() / from.steps()
    return to.first + (this - from.first) * diff
}

/**
 * The result lies in start until end, with end itself excluded.
 */
fun Random.between(start: Int, end: Int): Int = start + nextInt(end - start)

fun Random.percentage(percentage: Float): Boolean = nextFloat() < percentage / 100

fun IntRange.steps(): Int = last - first
