/*
 * Parse failure for an absent key; keeps the key and the searched object.
 */
package com.privario.cdm

class JsonParseMissingKeyException(
    val key: String,
    val json: Map<String, Any?>,
) : JsonParseResultException("Missing key '$key'")
