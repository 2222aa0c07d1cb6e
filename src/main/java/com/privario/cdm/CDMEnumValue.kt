package com.privario.cdm

/**
 * Either a [RecognisedEnum] or an [UnrecognisedEnum].
 */
sealed class CDMEnumValue<out T> : CDMValueOrThrow<T>
