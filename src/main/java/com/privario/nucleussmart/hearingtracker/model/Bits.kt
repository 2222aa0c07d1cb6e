package com.privario.nucleussmart.hearingtracker.model

import java.nio.ByteBuffer
import kotlin.experimental.and

/**
 * Helper class for reading 1, 8, 16, 32 and 64 bit values from arrays.
 */
@Suppress("MagicNumber")
class Bits {
    companion object {
        private const val zeroByte: Byte = 0
        /**
         * Index 0 is the most significant bit, so bits within a byte are read from the top down.
         */
        private fun bitMask(index: Int): Byte = when (index) {
            0 -> 0x80.toByte()
            1 -> 0x40.toByte()
            2 -> 0x20.toByte()
            3 -> 0x10.toByte()
            4 -> 0x08.toByte()
            5 -> 0x04.toByte()
            6 -> 0x02.toByte()
            7 -> 0x01.toByte()
            else -> throw AssertionError("Bit index for Byte must be <8 (was $index).")
        }

        /**
         * Reads [size] number of bits as a list of Booleans.
         * @throws IndexOutOfBoundsException if there are not enough bytes in [bytes] for the requested data
         */
        fun readBits(bytes: ByteArray, offset: BitCount, size: BitCount): List<Boolean> =
            (offset.bits until offset.bits + size.bits)
                .map { readBit(it, bytes) }

        /**
         * Reads a [size] bit value from a byte array beginning [offset] bits in.
         */
        fun readUInt8(bytes: ByteArray, offset: BitCount, size: BitCount): UInt8Value =
            UInt8Value(readNum(1, bytes, offset, size, { it.get() }) { bits ->
                var result = 0
                for (bit in bits) {
                    // Accumulates from the most significant bit first, so bits 1,0,1 give 5.
                    // Values from 128 to 255 wrap to negative on toByte.
                    result = result * 2 + if (bit) 1 else 0
                }
                result.toByte()
            })

        /**
         * Reads a [size] bit value from a byte array beginning [offset] bits in.
         */
        fun readUInt16(bytes: ByteArray, offset: BitCount, size: BitCount): UInt16Value {
            return UInt16Value(readNum(2, bytes, offset, size, { it.short }) { bits ->
                var result = 0
                for (bit in bits) {
                    result = result * 2 + if (bit) 1 else 0
                }
                result.toShort()
            })
        }

        /**
         * Reads a [size] bit value from a byte array beginning [offset] bits in.
         */
        fun readUInt32(bytes: ByteArray, offset: BitCount, size: BitCount): UInt32Value =
            UInt32Value(readNum(4, bytes, offset, size, { it.int }) { bits ->
                var result = 0
                for (bit in bits) {
                    result = result * 2 + if (bit) 1 else 0
                }
                result
            })

        /**
         * Reads a [size] bit value from a byte array beginning [offset] bits in.
         */
        fun readUInt64(bytes: ByteArray, offset: BitCount, size: BitCount): UInt64Value =
            UInt64Value(readNum(8, bytes, offset, size, { it.long }) { bits ->
                var result = 0L
                for (bit in bits) {
                    result = result * 2 + if (bit) 1 else 0
                }
                result
            })

        /**
         * Reads a [size] bit number from a byte array beginning [offset] bits in.
         *
         * The readBytes function is run if both [size] and [offset] are whole multiples of 8 bits,
         * otherwise readBits is run.
         *
         * @throws IndexOutOfBoundsException if there are not enough bytes in [bytes] for the requested data
         * @throws IllegalArgumentException if [size] requires more than [maxBytes] bytes.
         */
        private fun <T> readNum(
            maxBytes: Int,
            bytes: ByteArray,
            offset: BitCount,
            size: BitCount,
            readBytes: (ByteBuffer) -> T,
            readBits: (List<Boolean>) -> T
        ): T {
            // Checked before any read, so an oversized request fails with IllegalArgumentException
            // even when the array is long enough; e.g. 9 bits needs 2 bytes and is rejected for
            // UInt8.
            require(size.inBytes <= maxBytes) {
                "Bits.readNum: requested $size read, but only have $maxBytes bytes available in output type."
            }

            return when {
                // Only a whole-byte offset and size take the ByteBuffer path, which reads
                // big-endian by default; any other alignment is assembled bit by bit.
                size.isOnByteBoundary && offset.isOnByteBoundary ->
                    ByteBuffer.wrap(bytes, offset.inBytes, size.inBytes).let(readBytes)
                else ->
                    readBits(bytes, offset, size).let(readBits)
            }
        }

        /**
         * Returns the bit at [index] from a byte.
         * @throws AssertionError if [index] is not between 0 and 7
         */
        private fun readBit(index: Int, b: Byte): Boolean = (b and bitMask(index)) != zeroByte

        /**
         * Returns the bit at [index] bits from the beginning of the array.
         * @throws IndexOutOfBoundsException if there are not enough bytes in [bytes] for the requested data
         */
        private fun readBit(index: Int, bytes: ByteArray): Boolean {
            // index / 8 picks the byte and index % 8 the bit counted from its top; e.g. index 11
            // is byte 1 with mask 0x10.
            val byte = bytes[index / 8]
            val bit = index % 8
            return readBit(bit, byte)
        }
    }
}
