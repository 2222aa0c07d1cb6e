package com.privario.nucleussmart.hearingtracker.model

/**
 * Represents an unsigned 32-bit integer value
 *
 * @property value The value stored as a signed integer. By treating the sign bit as part of the bit
 * field rather than the sign, any value from 0 to (2^32-1) can be represented.
 */
data class UInt32Value(val value: Int) : NumericValue() {

    companion object {
        /**
         * The number of bytes required to store this type
         */
        const val BYTES = 4
    }

    /**
     * Convert the value to a [Long]. This will be the _positive_ equivalent of [value], i.e.
     * if [value] is [Int.MIN_VALUE] the result will be +(2^31).
     */
    fun asLong(): Long {
        // perform a mask to clear the sign bits that get set when converting int to long
        return value.toLong() and 0xFFFFFFFF
    }

    override fun toString(): String {
        return "UInt32(${asLong()})"
    }

    override fun toUByte(): UByte {
        // Comparing as UInt treats stored negatives as values of 2^31 or more, so -1 (4294967295)
        // throws.
        if (value.toUInt() > UByte.MAX_VALUE.toUInt()) {
            throw ArithmeticException("Cannot convert $this to UByte")
        }

        return value.toUByte()
    }

    override fun toUShort(): UShort {
        // 65535 passes and 65536 throws, and a negative stored value also throws.
        if (value.toUInt() > UShort.MAX_VALUE.toUInt()) {
            throw ArithmeticException("Cannot convert $this to UShort")
        }

        return value.toUShort()
    }

    override fun toUInt(): UInt {
        // Reinterprets the bits, so Int.MIN_VALUE becomes 2147483648u.
        return value.toUInt()
    }

    override fun toULong(): ULong {
        // Goes through asLong to avoid sign extension, so a stored -1 becomes 4294967295 and not
        // ULong.MAX_VALUE.
        return asLong().toULong()
    }
}
