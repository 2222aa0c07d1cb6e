/*
 * Like the plain type-mismatch failure, but also names the key whose value had the wrong JSON
 * type.
 */
package com.privario.cdm

class JsonParseUnexpectedTypeForKeyException(
    val expectedType: JsonType,
    val actualType: JsonType?,
    val key: String,
    val value: Any?,
) :
    JsonParseResultException(
        "Expected JSON key '$key' to be of type '$expectedType', but was '${describeActualType(actualType, value)}'",
    )
