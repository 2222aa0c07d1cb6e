package com.privario.nucleussmart.hearingtracker.model

import com.privario.sabretooth.model.SemanticVersion

/**
 * A data log schema: its version and the entries that describe how a raw log is laid out.
 */
data class Schema(
    val version: SemanticVersion,
    val entries: List<SchemaEntry>
) {

    /**
     * Reads every entry's value out of [log], one [Counter] per entry in schema order.
     *
     * @throws IndexOutOfBoundsException if [log] is shorter than an entry needs.
     */
    fun interpret(log: ByteArray): List<Counter> =
        entries.map { it.read(log, BitCount(0)) }

    private companion object {
        private const val BITS_8 = 8
        private const val BITS_16 = 16
        private const val BITS_32 = 32

        /**
         * Reads this entry at [base] plus its own offset. A circular buffer is its write counter
         * followed by [SchemaEntry.count] slots; any other entry with a count above one holds that
         * many values one after another; a single value is read as a number, a mapped name or the
         * nested entries of [SchemaEntry.entryFormat].
         */
        private fun SchemaEntry.read(log: ByteArray, base: BitCount): Counter {
            val start = base + offset
            val value = when {
                itemType == LogItemType.CIRCULAR_BUFFER -> {
                    val slots = start + counterSize
                    CircularBufferValue(
                        counter = readNumber(log, start, counterSize),
                        value = (0 until count).associateWith { slot -> readValue(log, slots + size * slot) }
                    )
                }
                count > 1 -> NestedCounterValue(
                    (0 until count).map { index -> readGroup(log, start + size * index) }
                )
                else -> readValue(log, start)
            }
            return Counter(name, value)
        }

        private fun SchemaEntry.readGroup(log: ByteArray, at: BitCount): List<Counter> =
            entryFormat?.map { it.read(log, at) } ?: listOf(Counter(name, readValue(log, at)))

        private fun SchemaEntry.readValue(log: ByteArray, at: BitCount): CounterValue {
            if (entryFormat != null) {
                return NestedCounterValue(listOf(entryFormat.map { it.read(log, at) }))
            }
            val number = readNumber(log, at, size)
            val name = mapping?.get(number.coerceToInt())
            return if (name != null) StringCounterValue(name) else NumericCounterValue(number)
        }

        /**
         * The narrowest unsigned type that holds [size] bits.
         */
        private fun readNumber(log: ByteArray, at: BitCount, size: BitCount): NumericValue =
            when {
                size.bits <= BITS_8 -> Bits.readUInt8(log, at, size)
                size.bits <= BITS_16 -> Bits.readUInt16(log, at, size)
                size.bits <= BITS_32 -> Bits.readUInt32(log, at, size)
                else -> Bits.readUInt64(log, at, size)
            }
    }
}
