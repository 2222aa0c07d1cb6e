/*
 * Counter value wrapping a single unsigned number of some fixed width.
 */
package com.privario.nucleussmart.hearingtracker.model

data class NumericCounterValue(
    val value: NumericValue
) : CounterValue() {
    override fun toString(): String {
        return "$value"
    }
}
