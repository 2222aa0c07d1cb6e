/*
 * Holds either one value shared by both sides (UniValue) or a separate left and right value
 * (BiValue). map, fold and toList handle both shapes through exhaustive when checks, and iteration
 * goes through toList. A BiValue therefore yields left then right when iterated, and a UniValue
 * yields one element.
 */
package com.privario.sabretooth.model

sealed class LateralValue<out T> : Iterable<T> {

    data class UniValue<T>(val value: T) : LateralValue<T>()
    data class BiValue<T>(val left: T, val right: T) : LateralValue<T>() {

        /**
         * Selects the field by Locus; the when has no else, so a new Locus constant would fail to
         * compile here.
         */
        operator fun get(index: Locus): T {
            return when (index) {
                Locus.LEFT -> left
                Locus.RIGHT -> right
            }
        }

        fun <A> withBoth(f: (T, T) -> A): A = f(left, right)
    }

    fun <A> map(f: (T) -> A): LateralValue<A> {
        return when (this) {
            is UniValue -> UniValue(f(value))
            is BiValue -> BiValue(f(left), f(right))
        }
    }

    fun <A> fold(onUni: (T) -> A, onBi: (T, T) -> A): A {
        return when (this) {
            is UniValue -> onUni(value)
            is BiValue -> onBi(left, right)
        }
    }

    fun toList(): List<T> {
        return when (this) {
            is UniValue -> listOf(value)
            is BiValue -> listOf(left, right)
        }
    }

    /**
     * Builds a new list on each call, so each iteration of a BiValue gives left then right.
     */
    override fun iterator(): Iterator<T> = toList().iterator()

    companion object {

        // Return type is the base class, so callers infer LateralValue<T> rather than UniValue<T>.
        fun <T> uni(value: T): LateralValue<T> = UniValue(value)

        fun <T> bi(left: T, right: T): LateralValue<T> = BiValue(left, right)
    }
}
