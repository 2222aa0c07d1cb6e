/*
 * Holds a named data-log counter whose value is one of the CounterValue kinds.
 */
package com.privario.nucleussmart.hearingtracker.model

data class Counter(
    val name: String,
    val value: CounterValue
) {
    override fun toString(): String {
        return "$name: $value"
    }
}
