/*
 * Parse failure: an object expected to be empty was not; carries the offending map.
 */
package com.privario.cdm

class JsonParseExpectedEmptyException(val json: Map<String, Any?>) : JsonParseResultException("Expected empty object")
