/*
 * Converts LocalDateTime values to and from JSON strings for Gson. Write and read share one
 * formatter, so the two sides stay in step when another formatter is passed in.
 */
package com.privario.nsapi.cloud.infrastructure

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Reads and writes [LocalDateTime] as an ISO-8601 date-time string without offset, e.g.
 * "2024-03-01T10:15:30". JSON null stays null.
 */
class LocalDateTimeAdapter(
    private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
) : TypeAdapter<LocalDateTime>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: LocalDateTime?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(formatter.format(value))
        }
    }

    @Throws(IOException::class)
    override fun read(input: JsonReader): LocalDateTime? =
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            null
        } else {
            // A string with an offset, such as "2024-03-01T10:15:30+10:00", leaves trailing text
            // after the parse. It throws DateTimeParseException rather than dropping the offset.
            LocalDateTime.parse(input.nextString(), formatter)
        }
}
