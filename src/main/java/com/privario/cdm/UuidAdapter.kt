package com.privario.cdm

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.UUID

/**
 * Gson adapter writing a [UUID] in its canonical 8-4-4-4-12 form, as CDM identifiers are written.
 */
internal class UuidAdapter : TypeAdapter<UUID>() {

    override fun write(out: JsonWriter, value: UUID?) {
        if (value == null) out.nullValue() else out.value(value.serialiseToString())
    }

    override fun read(reader: JsonReader): UUID? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return UUID.fromString(reader.nextString())
    }
}
