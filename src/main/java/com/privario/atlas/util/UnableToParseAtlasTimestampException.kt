package com.privario.atlas.util

/**
 * Thrown by [Converters.parseTimestamp] when a string is not an Atlas timestamp
 * (yyyy-MM-dd'T'HH:mm:ss.SSS'Z').
 */
class UnableToParseAtlasTimestampException : IllegalArgumentException("Unable to parse Atlas timestamp")
