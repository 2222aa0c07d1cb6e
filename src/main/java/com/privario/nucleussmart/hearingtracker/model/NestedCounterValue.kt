/*
 * Counter value made of groups of counters, for example the entries of a buffer.
 */
package com.privario.nucleussmart.hearingtracker.model

data class NestedCounterValue(
    val values: List<List<Counter>>
): CounterValue() {
    override fun toString(): String {
        // Each inner list is printed by its own toString inside the outer brackets.
        return values.joinToString(", ", prefix = "[", postfix = "]")
    }
}
