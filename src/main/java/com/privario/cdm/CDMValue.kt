/*
 * Sealed decode result: Recognised holds a value, Unrecognised an entity and cause.
 */
package com.privario.cdm

sealed class CDMValue<out T> : CDMValueOrThrow<T>
