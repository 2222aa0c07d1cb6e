/*
 * Stores key-value pairs and merges them into a map only when value is first read. Plus just
 * concatenates the pair lists, so combining stays cheap and keeps pair order.
 */
package com.privario.sabretooth.util.semigroup

/**
 * Merges key-value pairs into a map, combining the values of equal keys.
 */
class Mapped<K, V: Semigroup<V>> private constructor(private val kvPairs: List<Pair<K, V>>):
    Semigroup<Mapped<K, V>> {
    companion object {
        fun <K, V: Semigroup<V>> empty() = Mapped<K, V>(listOf())
        fun <K, V: Semigroup<V>> from(map: Map<K, V>) =
            Mapped(map.toList())
        fun <K, V: Semigroup<V>> from(list: List<Pair<K, V>>) =
            Mapped(list)
        fun <K, V: Semigroup<V>> one(key: K, value: V) =
            Mapped(listOf(Pair(key, value)))
    }

    val value: Map<K, V> by lazy {
        val result = mutableMapOf<K, V>()
        // Equal keys fold left to right with plus; e.g. the pairs a to Max(1) and a to Max(3) give
        // a to Max(3).
        kvPairs.forEach {(key, value) ->
            result.merge(key, value, Semigroup<V>::plus)
        }
        result
    }

    override fun plus(other: Mapped<K, V>) =
        Mapped(kvPairs + other.kvPairs)
    val isEmpty
        get() = value.isEmpty()
    val isNotEmpty
        get() = !isEmpty
    override fun toString() =
        "Mapped($kvPairs)"
    override fun hashCode() =
        value.hashCode()
    /**
     * Equality and hash use the merged map, so different pair lists that merge to the same map are
     * equal.
     */
    override fun equals(other: Any?) =
        when {
            this === other -> true
            other?.javaClass != Mapped::class.java -> false
            this.value != (other as Mapped<*, *>).value -> false
            else -> true
        }
}
