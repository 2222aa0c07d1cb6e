package com.privario.spapi.transport.simulated

import com.privario.spapi.util.inflate
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import kotlin.io.use
import kotlin.io.readText
import kotlin.text.Charsets

/**
 * Represents the payload for the simulated schema characteristic.
 * The schema provides vital information about the offset and data type for attribute.
 */
open class SchemaPayload(data: ByteArray) : Payload(data) {

    /**
     * Represents a single schema item.
     */
    data class SchemaItem(
            @SerializedName("Name") val name: String,
            @SerializedName("Type") val type: String,
            @SerializedName("Offset") val offset: Int,
            @SerializedName("Size") val size: Int,
            @SerializedName("Count") val count: Int?,
            @SerializedName("CounterSize") val counterSize: Int?) {

        /**
         * The total size of the schema item.
         */
        fun totalSize() = if (type == "CircularBuffer") counterSize!! + (count!! * size) else size
    }

    /**
     * Represents the overall schema.
     */
    data class Schema(
            @SerializedName("version") val version: String,
            @SerializedName("Items") val items: MutableList<SchemaItem>)

    /**
     * The bytes are compressed UTF-8 JSON. They are inflated and parsed during construction, so an
     * unreadable payload fails the constructor.
     */
    var schema: Schema = ByteArrayInputStream(data).inflate()
            .use { InputStreamReader(it, Charsets.UTF_8).readText() }
            .let { Gson().fromJson(it, Schema::class.java) }

    /**
     * This index is filled once from schema.items in init. It is not updated if schema is later
     * reassigned.
     */
    var itemsByName: MutableMap<String, SchemaItem> = mutableMapOf()

    init {
        schema.items.forEach {
            // Names are keys, so a later item with a duplicate name replaces the earlier one.
            itemsByName[it.name] = it
        }
    }


}
