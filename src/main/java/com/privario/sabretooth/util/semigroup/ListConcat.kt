/*
 * Semigroup that appends the other list after this one; pure wraps one value as a one-element
 * list.
 */
package com.privario.sabretooth.util.semigroup

/**
 * Semigroup concatenating lists.
 */
data class ListConcat<T>(val list: List<T>): Semigroup<ListConcat<T>> {
    override fun plus(other: ListConcat<T>) =
        ListConcat<T>(list + other.list)

    companion object {
        fun <T> pure(value: T) =
            ListConcat(listOf(value))
    }
}
