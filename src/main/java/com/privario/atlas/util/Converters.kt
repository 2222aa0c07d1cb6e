package com.privario.atlas.util

import com.privario.common.util.Sabretooth

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Common Json Converter utilities.
 */
object Converters {

    /**
     * Atlas timestamps is in the format yyyy-MM-dd'T'HH:mm:ss.SSS'Z' with UTC.
     */
    private val atlasTimestampDateFormat = object : ThreadLocal<SimpleDateFormat>() {
        // SimpleDateFormat is not thread-safe, so each thread gets its own instance. 'Z' is
        // matched as a literal, so the zone must be set to UTC explicitly. The fixed locale keeps
        // parsing independent of device settings.
        override fun initialValue(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Sabretooth.INTERNAL_LOCALE).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * Parses the given [timestamp] from Atlas.
     *
     * @param timestamp The timestamp to be parsed.
     *
     * @throws UnableToParseAtlasTimestampException if the timestamp could not be parsed into a date.
     *
     * @return The [Long] representing the timestamp.
     */
    @JvmStatic
    fun parseTimestamp(timestamp: String): Long {
        return try {
            // The result is epoch milliseconds. parse() reads from the start of the string and
            // ignores trailing text.
            atlasTimestampDateFormat.get()!!.parse(timestamp).time
        } catch (e: ParseException) {
            // Only ParseException is translated; other exceptions propagate as they are.
            throw UnableToParseAtlasTimestampException()
        }
    }
}
