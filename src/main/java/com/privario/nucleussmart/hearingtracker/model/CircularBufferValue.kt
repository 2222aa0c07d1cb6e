package com.privario.nucleussmart.hearingtracker.model

/**
 * A circular buffer log item: [counter] counts every entry ever written, and [value] holds the
 * entries still in the buffer by slot, in stored order.
 */
data class CircularBufferValue(
    val counter: NumericValue,
    val value: Map<Int, CounterValue>
) : CounterValue() {
    override fun toString(): String {
        return "$counter ${value.values.joinToString(", ", prefix = "[", postfix = "]")}"
    }
}
