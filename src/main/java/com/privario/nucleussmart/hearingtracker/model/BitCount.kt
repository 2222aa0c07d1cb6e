package com.privario.nucleussmart.hearingtracker.model

import kotlin.ranges.ClosedRange

/**
 * Helper class for tracking a number of bits.
 */
class BitCount(
    val bits: Int
) : Comparable<BitCount> {
    companion object {

        /**
         * Create a new BitCount object from [bytes] number of bytes.
         */
        fun fromBytes(bytes: Int): BitCount = BitCount(bytes * 8)
    }

    override fun equals(other: Any?): Boolean {
        return other is BitCount && bits == other.bits
    }

    override fun hashCode(): Int = bits.hashCode()

    operator fun minus(a: BitCount) = BitCount(bits - a.bits)

    operator fun plus(a: BitCount) = BitCount(bits + a.bits)

    /**
     * Ends are compared through compareTo, so contains() on the range works by bit count; start is
     * this object.
     */
    operator fun rangeTo(a: BitCount): ClosedRange<BitCount> {
        return object : ClosedRange<BitCount> {
            override val endInclusive: BitCount = a
            override val start: BitCount = this@BitCount
        }
    }

    operator fun times(a: BitCount) = BitCount(bits * a.bits)

    operator fun times(a: Int) = BitCount(bits * a)

    override fun toString(): String =
        when {
            isOnByteBoundary -> "${inBytes}B"
            // 13 bits prints as "1B+5b", 16 as "2B" and 5 as "5b". The bits > 8 check only sees
            // counts off a byte boundary, so exactly 8 never reaches it.
            bits > 8 -> "${bits / 8}B+${bits % 8}b"
            else -> "${bits}b"
        }

    /**
     * True if the bit count is a whole multiple of 8 bits.
     */
    val isOnByteBoundary: Boolean = bits % 8 == 0

    /**
     * The number of bytes needed to hold this many bits, rounded up.
     */
    val inBytes: Int
        get() = (bits / 8) + if (!isOnByteBoundary) 1 else 0

    override fun compareTo(other: BitCount): Int = bits.compareTo(other.bits)
}
