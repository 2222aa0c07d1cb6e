/*
 * Immutable key and value pair; being a data class gives it value-based equality, hashing and
 * copy.
 */
package com.privario.analytics.base

data class KeyValue<out T>(val key: String, val value: T)
