package com.privario.sabretooth.util

/**
 * The element before the last, or null when the list has fewer than two elements.
 */
fun <T> List<T>.secondLastOrNull(): T? = if (size >= 2) this[size - 2] else null
