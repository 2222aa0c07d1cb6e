/*
 * Semigroup that keeps the larger of two comparable values.
 */
package com.privario.sabretooth.util.semigroup

data class Max<T: Comparable<T>>(val value: T) : Semigroup<Max<T>> {
    override fun plus(other: Max<T>) =
        Max(maxOf(this.value, other.value))
}
