package com.privario.sabretooth.util.semigroup

/**
 * Representing the first non-null value from a stream of two semigroups.
 */
data class First<T>(val value: T?): Semigroup<First<T>> {
    companion object {
        fun <T> empty(): First<T> = First(null)
    }
    /**
     * Keeps this value unless it is null, so First(1) + First(2) = First(1).
     */
    override fun plus(other: First<T>) =
        First(value ?: other.value)
}
