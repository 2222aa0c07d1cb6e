/*
 * Type-mismatch parse failure; actualType may be null, so the value also shapes the message.
 */
package com.privario.cdm

class JsonParseUnexpectedTypeException(val expectedType: JsonType, val actualType: JsonType?, val value: Any?) :
    JsonParseResultException(
        "Expected JSON type '$expectedType', but was '${describeActualType(actualType, value)}'",
    )
