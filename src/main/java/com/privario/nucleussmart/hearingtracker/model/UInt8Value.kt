package com.privario.nucleussmart.hearingtracker.model

/**
 * Represents an unsigned 8-bit integer.
 *
 * @property value The value stored as a signed byte. By treating the sign bit as part of the bit
 * field rather than the sign, any value from 0 to (2^8-1) can be represented.
 */
data class UInt8Value(val value: Byte) : NumericValue() {

    companion object {
        /**
         * The number of bytes required to store this type.
         */
        const val BYTES = 1
    }

    /**
     * Convert the value to a Short. This will be the _positive_ equivalent of [value], i.e. if
     * [value] is [Byte.MIN_VALUE] the result will be +(2^7).
     */
    fun asShort(): Short {
        // perform a mask to clear the sign bits that get set when converting byte to short
        return (value.toInt() and 0xFF).toShort()
    }

    override fun toString(): String {
        return "UInt8(${asShort()})"
    }

    override fun toUByte(): UByte {
        return value.toUByte()
    }

    override fun toUShort(): UShort {
        return asShort().toUShort()
    }

    override fun toUInt(): UInt {
        return asShort().toUInt()
    }

    override fun toULong(): ULong {
        return asShort().toULong()
    }
}
