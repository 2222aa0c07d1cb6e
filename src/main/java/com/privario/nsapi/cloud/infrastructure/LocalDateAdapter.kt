/*
 * Converts LocalDate values to and from JSON strings for Gson. Write and read share one formatter,
 * so whatever write produces, read accepts, and passing another formatter changes both sides at
 * once.
 */
package com.privario.nsapi.cloud.infrastructure

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Reads and writes [LocalDate] as an ISO-8601 calendar date, e.g. "2024-03-01". JSON null stays
 * null.
 */
class LocalDateAdapter(
    private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
) : TypeAdapter<LocalDate>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: LocalDate?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(formatter.format(value))
        }
    }

    @Throws(IOException::class)
    override fun read(input: JsonReader): LocalDate? =
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            null
        } else {
            // Text that does not match the formatter, such as "2024-3-1" or a date with a time
            // part, throws DateTimeParseException out of read.
            LocalDate.parse(input.nextString(), formatter)
        }
}
