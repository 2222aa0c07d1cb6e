/*
 * Sealed base, so every JSON parse failure subclass must live in this package and module.
 */
package com.privario.cdm

sealed class JsonParseResultException(message: String) : Exception(message)
