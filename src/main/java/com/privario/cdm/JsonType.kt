package com.privario.cdm

/**
 * The kinds of JSON value, as named in parse errors.
 */
enum class JsonType {
    OBJECT,
    ARRAY,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL
}
