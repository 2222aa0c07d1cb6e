/*
 * Declares a keyed get/set store whose reads may throw IOException.
 */
package com.privario.nucleussmart.hearingtracker.data

import java.io.IOException

interface Lookup<K, V> {
    @Throws(IOException::class)
    operator fun get(key: K): V?

    operator fun set(key: K, value: V)
}
