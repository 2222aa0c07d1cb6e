/*
 * Converts OffsetDateTime values to and from JSON strings for Gson and keeps each value's own
 * offset. One formatter serves both directions, so swapping it changes the written and the
 * accepted text together.
 */
package com.privario.nsapi.cloud.infrastructure

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Reads and writes [OffsetDateTime] as an ISO-8601 date-time string with its offset, e.g.
 * "2024-03-01T10:15:30+10:00". JSON null stays null.
 */
class OffsetDateTimeAdapter(
    private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
) : TypeAdapter<OffsetDateTime>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: OffsetDateTime?) {
        if (value == null) {
            out.nullValue()
        } else {
            // The offset is written as it is, not shifted to UTC; a zero offset comes out as "Z".
            out.value(formatter.format(value))
        }
    }

    @Throws(IOException::class)
    override fun read(input: JsonReader): OffsetDateTime? =
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            null
        } else {
            // A string without an offset throws DateTimeParseException.
            OffsetDateTime.parse(input.nextString(), formatter)
        }
}
