/*
 * Failure variant of Result, holding only an error value of type E.
 */
package com.privario.nsapi

public data class Fail<out E>(val error: E) : Result<Nothing, E>()
