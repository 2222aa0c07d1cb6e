package com.privario.sabretooth.util

import okhttp3.internal.toImmutableList

/**
 * A list that is guaranteed to have at least one element.
 *
 * @param T the type of the elements.
 * @property items the underlying list.
 * @constructor Creates a new [NonEmptyList].
 */
@JvmInline
value class NonEmptyList<out T> private constructor(
    private val items: List<T>,
) : List<T> by items {

    /**
     * Creates a [NonEmptyList] from a first element and the rest of the list.
     * @param first The first element of the list.
     * @param rest The rest of the list.
     */
    constructor(first: T, rest: List<T>) : this(listOf(first) + rest)

    /**
     * Creates a [NonEmptyList] from a first element and the rest of the elements.
     * @param first The first element of the list.
     * @param rest The rest of the elements.
     */
    constructor(first: T, vararg rest: T) : this(listOf(first) + rest)

    /**
     * The primary constructor is private, so fromList is the only way to wrap an arbitrary list.
     */
    companion object {

        /**
         * Creates a [NonEmptyList] from a list.
         * @param list The list.
         * @return the NonEmptyList if the list is not empty, otherwise null.
         */
        fun <T> fromList(list: List<T>): NonEmptyList<T>? {
            // An empty input yields null instead of throwing, so callers must handle the absent
            // case.
            return if (list.isEmpty()) {
                null
            } else {
                NonEmptyList(list)
            }
        }
    }

    /**
     * Maps the elements of the [NonEmptyList] to a new [NonEmptyList].
     * @param f The function to map the elements.
     * @return the mapped [NonEmptyList].
     */
    inline fun <reified R> map(f: (T) -> R): NonEmptyList<R> {
        // The !! cannot fail: mapping keeps the size, and this list has at least one element.
        return fromList(toList().map(f))!!
    }

    /**
     * Flat-maps the elements of the [NonEmptyList] to a new [NonEmptyList].
     * @param f The function to map each element to its elements.
     * @return the flat-mapped [NonEmptyList].
     */
    inline fun <reified R> flatMap(f: (T) -> Iterable<R>): NonEmptyList<R> {
        // At least one f(item) must be non-empty; otherwise fromList returns null and !! throws.
        val list = mutableListOf<R>()
        toList().forEach { item ->
            list.addAll(f(item))
        }
        return fromList(list)!!
    }

    /**
     * Returns a new [NonEmptyList] with the given list added to the end of the original list.
     * @param list The list to add.
     * @return the new [NonEmptyList].
     */
    operator fun plus(list: List<@UnsafeVariance T>): NonEmptyList<T> {
        // Appending to a non-empty list keeps it non-empty, so the private constructor is used
        // directly.
        return NonEmptyList(items + list)
    }

    /**
     * Returns a new [NonEmptyList] with the given item added to the end of the original list.
     * @param item The item to add.
     * @return the new [NonEmptyList].
     */
    operator fun plus(item: @UnsafeVariance T): NonEmptyList<T> {
        return NonEmptyList(items + item)
    }

    /**
     * Returns the first element of the [NonEmptyList].
     * @return the first element of the [NonEmptyList].
     */
    fun first(): T {
        // Never throws, because items always holds at least one element.
        return items.first()
    }

    /**
     * Returns the elements as an immutable list.
     */
    fun toList(): List<T> = items.toImmutableList()
}
