/*
 * Helpers for comparable ranges; overlap counts shared endpoints, and an empty range never
 * overlaps.
 */
package com.privario.sabretooth.util

/**
 * Returns the spanning range, gaps included: 1..2 and 5..6 give 1..6.
 */
fun <T : Comparable<T>> ClosedRange<T>.combine(other: ClosedRange<T>): ClosedRange<T> {
    val start = minOf(start, other.start)
    val end = maxOf(endInclusive, other.endInclusive)

    return start..end
}

fun <T : Comparable<T>> ClosedRange<T>.isOverlappingWith(other: ClosedRange<T>): Boolean {
    return !(isEmpty() || other.isEmpty())
            && start <= other.endInclusive
            && endInclusive >= other.start
}

fun <T : Comparable<T>> ClosedRange<T>.isNonOverlappingWith(other: ClosedRange<T>): Boolean {
    return !isOverlappingWith(other)
}
