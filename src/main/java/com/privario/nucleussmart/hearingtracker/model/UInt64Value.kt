package com.privario.nucleussmart.hearingtracker.model

import java.math.BigInteger

/**
 * Represents an unsigned 64-bit integer value
 *
 * @property value The value stored as a signed long. By treating the sign bit as part of the bit
 * field rather than the sign, any value from 0 to (2^64-1) can be represented.
 */
data class UInt64Value(val value: Long) : NumericValue() {

    companion object {
        /**
         * The number of bytes required to store this type
         */
        const val BYTES = 8

        private val TWO_POW_64: BigInteger = BigInteger.ONE.shiftLeft(64)
    }

    /**
     * Convert the value to a [BigInteger]. This will be the _positive_ equivalent of [value], i.e.
     * if [value] is [Long.MIN_VALUE] the result will be +(2^63).
     */
    fun asBigInt(): BigInteger {
        val signed = BigInteger.valueOf(value)
        return if (value < 0) signed.add(TWO_POW_64) else signed
    }

    override fun toString(): String {
        return "UInt64(${asBigInt()})"
    }

    override fun toUByte(): UByte {
        if (value.toULong() > UByte.MAX_VALUE.toULong()) {
            throw ArithmeticException("Cannot convert $this to UByte")
        }
        return value.toUByte()
    }

    override fun toUShort(): UShort {
        if (value.toULong() > UShort.MAX_VALUE.toULong()) {
            throw ArithmeticException("Cannot convert $this to UShort")
        }
        return value.toUShort()
    }

    override fun toUInt(): UInt {
        if (value.toULong() > UInt.MAX_VALUE.toULong()) {
            throw ArithmeticException("Cannot convert $this to UInt")
        }
        return value.toUInt()
    }

    override fun toULong(): ULong {
        return value.toULong()
    }
}
