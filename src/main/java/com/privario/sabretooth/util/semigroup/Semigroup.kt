package com.privario.sabretooth.util.semigroup

/**
 * The semigroup interface.
 */
interface Semigroup<T> {

    /**
     * Combines this element with another.
     *
     * @param other The other element.
     * @return The result of combining the two.
     */
    operator fun plus(other: T): T
}

/**
 * Combines all elements, starting from [empty].
 */
fun <T : Semigroup<T>> Iterable<T>.concat(empty: T): T =
    fold(empty) { acc, item -> acc + item }

/**
 * Maps each element with [f] and combines the results, starting from [empty].
 */
fun <T : Semigroup<T>, A> Iterable<A>.concatMap(empty: T, f: (A) -> T): T =
    fold(empty) { acc, item -> acc + f(item) }

/**
 * Maps each element with [f] and combines the results, starting from [empty].
 */
fun <T : Semigroup<T>, A> Sequence<A>.concatMap(empty: T, f: (A) -> T): T =
    fold(empty) { acc, item -> acc + f(item) }
