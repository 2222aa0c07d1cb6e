package com.privario.nsapi

/**
 * Holds only the value; its error type is Nothing.
 */
public data class Success<out T>(val value: T) : Result<T, Nothing>()
