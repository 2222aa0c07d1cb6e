package com.privario.nucleussmart.hearingtracker.model

/**
 * Represents an unsigned 16-bit integer.
 *
 * @property value The value stored as a signed short. By treating the sign bit as part of the bit
 * field rather than the sign, any value from 0 to (2^16-1) can be represented.
 */
data class UInt16Value(val value: Short) : NumericValue() {

    companion object {
        /**
         * The number of bytes required to store this type.
         */
        const val BYTES = 2
    }

    /**
     * Convert the value to an Int. This will be the _positive_ equivalent of [value], i.e. if
     * [value] is [Short.MIN_VALUE] the result will be +(2^15).
     */
    fun asInt(): Int {
        // perform a mask to clear the sign bits that get set when converting short to int
        return value.toInt() and 0xFFFF
    }

    override fun toString(): String {
        return "UInt16(${asInt()})"
    }

    override fun toUByte(): UByte {
        // Compares the unsigned value, so a stored -1 (65535) is rejected and not treated as
        // small. 255 passes and 256 throws.
        if (asInt() > UByte.MAX_VALUE.toInt()) {
            throw ArithmeticException("Cannot convert $this to UByte")
        }

        return value.toUByte()
    }

    override fun toUShort(): UShort {
        // Reinterprets the bits without a range check, so a stored -1 becomes 65535u.
        return value.toUShort()
    }

    override fun toUInt(): UInt {
        return asInt().toUInt()
    }

    override fun toULong(): ULong {
        return asInt().toULong()
    }
}
