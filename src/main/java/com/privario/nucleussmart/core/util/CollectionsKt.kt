@file:JvmName("CollectionsKt")

package com.privario.nucleussmart.core.util

/**
 * Returns a copy of the Map without its null values.
 */
fun <K, V : Any> Map<K, V?>.mapOfNotNull(): Map<K, V> {
    // LinkedHashMap keeps the original key order. An empty or all-null map gives an empty map.
    val map = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            map[key] = value
        }
    }
    return map
}
