package com.privario.nsapi.cloud.infrastructure

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.Base64

/**
 * Reads and writes a [ByteArray] as one base64 string (the API's "byte" format) rather than as a
 * JSON array of numbers. JSON null stays null.
 */
class ByteArrayAdapter : TypeAdapter<ByteArray>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: ByteArray?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(Base64.getEncoder().encodeToString(value))
        }
    }

    @Throws(IOException::class)
    override fun read(input: JsonReader): ByteArray? =
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            null
        } else {
            Base64.getDecoder().decode(input.nextString())
        }
}
