package com.privario.nucleussmart.hearingtracker.model

/**
 * A counter value holding a [String].
 */
data class StringCounterValue(val value: String) : CounterValue() {

    /**
     * Returns the bare string with no type wrapper.
     */
    override fun toString(): String {
        return value
    }
}
