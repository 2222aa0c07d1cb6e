package com.privario.cdm

/**
 * Value that was recognised: [value] is the decoded entity.
 */
data class Recognised<out T>(val value: T) : CDMValue<T>() {
    override fun valueOrThrow(): T = value
}
