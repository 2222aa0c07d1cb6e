/*
 * Computes a check digit for a serial number by splitting it into decimal digits and weighting
 * them 3, 1, 3, 1, … starting from the least significant digit.
 */
package com.privario.sabretooth.util

import java.util.LinkedList

public object SerialNumber {
    private fun leastSigAndRest(x: Int): Pair<Int, Int> = x % 10 to x / 10

    // Endless sequence of alternating weights 3, 1, 3, 1, ...
    private fun multiplierSequence(): Sequence<Int> = sequence {
        yield(3)
        yield(1)
        yieldAll (multiplierSequence())
    }

    public fun checksum(serialNumber: Int): Int {
        // zip stops at the shorter side, so the endless weight sequence is only read as far as
        // there are digits.
        val sum = digits(serialNumber).reversed().zip(multiplierSequence().asIterable())
            .map { it.first * it.second }.sum()
        // For 123 the sum is 3·3 + 2·1 + 1·3 = 14, giving 10 − 4 = 6; a sum ending in 0 gives 10,
        // which becomes 0.
        val checkDigit = 10 - (sum % 10)
        return if (checkDigit == 10) 0 else checkDigit
    }

    public fun digits(x: Int): Iterable<Int> {
        val list = LinkedList<Int>()
        var remaining = x
        // Zero or negative input skips the loop and returns an empty list.
        while (remaining > 0) {
            val (lsd, rem) = leastSigAndRest(remaining)
            remaining = rem
            list.addFirst(lsd)
        }

        return list
    }
}
