package com.privario.spapi

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * How a device token was obtained. A token manager only fetches tokens for the origins it lists.
 * Stored records keep the origin as its [name].
 */
@JsonAdapter(SpapiDeviceTokenOrigin.Adapter::class)
sealed class SpapiDeviceTokenOrigin(val name: String) {

    override fun toString(): String = name

    companion object {
        /** Every origin, for looking one up by name. */
        val all: List<SpapiDeviceTokenOrigin> get() = listOf(AuthenticatedWithLoginOrigin)

        /** The origin with the given name, or null. */
        fun find(name: String): SpapiDeviceTokenOrigin? = all.firstOrNull { it.name == name }
    }

    /** Writes an origin as its name and reads it back to the same object. */
    class Adapter : TypeAdapter<SpapiDeviceTokenOrigin>() {
        override fun write(out: JsonWriter, value: SpapiDeviceTokenOrigin?) {
            if (value == null) out.nullValue() else out.value(value.name)
        }

        override fun read(reader: JsonReader): SpapiDeviceTokenOrigin? {
            val name = reader.nextString()
            return find(name) ?: throw JsonParseException("Unknown device token origin: $name")
        }
    }
}

/**
 * The token was issued by the token server to the user signed in to the app.
 */
object AuthenticatedWithLoginOrigin : SpapiDeviceTokenOrigin("authenticated_with_login")
