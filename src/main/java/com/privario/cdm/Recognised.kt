package com.privario.cdm

/**
 * Value that was recognised: [value] is the decoded entity. It is null only where the JSON itself
 * held null in place of an entity (e.g. a null entry of an array), which keeps such a list's
 * length and positions.
 */
data class Recognised<out T>(val value: T?) : CDMValue<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun valueOrThrow(): T = value as T
}
