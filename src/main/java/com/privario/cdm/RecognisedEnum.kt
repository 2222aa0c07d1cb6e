package com.privario.cdm

/**
 * Enum value that was recognised: [value] is one of the known constants.
 */
data class RecognisedEnum<out T>(val value: T) : CDMEnumValue<T>() {
    override fun valueOrThrow(): T = value
}
