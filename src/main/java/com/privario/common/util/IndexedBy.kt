/*
 * Lets a list of indexed values be searched linearly by index; find returns the first match or
 * null, and get throws when nothing matches.
 */
package com.privario.common.util

interface IndexedBy<out I : Any> {

    val index: I

    interface Finder<I: Any, out T : IndexedBy<I>> {

        val values: List<T>

        fun find(index: I): T? = values.firstOrNull { index == it.index }

        operator fun get(index: I): T = find(index) ?: throw IllegalArgumentException("Illegal index: $index")
    }
}
