package com.privario.cdm

/**
 * Reason for failure was that the JSON did not have the shape the entity needs, as told by
 * [exception].
 */
data class JsonParseError(val exception: JsonParseResultException) : UnrecognisedValueCause() {
    override fun toString(): String = "JsonParseError: ${exception.message}"
}
