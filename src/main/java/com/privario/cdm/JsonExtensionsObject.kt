/*
 * Gives Java callers static entry points to the JSON helpers: each @JvmStatic method takes the
 * extension's receiver as its first argument and returns what the extension returns, adding no
 * logic of its own.
 */
package com.privario.cdm

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement as GsonElement
import java.util.UUID

/**
 * The JSON helpers of JsonExtensions.kt called in static form, `JsonExtensions.f(receiver, ...)`,
 * as Java and much of the app call them. Each hands on to the extension of the same name.
 */
object JsonExtensions {

    /**
     * Returns a GsonBuilder, so Java callers can keep chaining builder calls.
     */
    @JvmStatic
    fun registerCdmTypes(builder: GsonBuilder): GsonBuilder = builder.registerCdmTypes()

    @JvmStatic
    fun serialiseToString(uuid: UUID): String = uuid.serialiseToString()

    @JvmStatic
    fun toRawJson(json: Map<String, Any?>): GsonElement = json.toRawJson()

    @JvmStatic
    fun toRawString(element: GsonElement): String = element.toRawString()

    @JvmStatic
    fun tryGetSchema(json: Map<String, Any?>): CDMValue<CDMSchema> = json.tryGetSchema()

    /**
     * The parse lambda takes the map as its receiver; from Java it is a two-argument function
     * whose first argument is that receiver.
     */
    @JvmStatic
    fun <T> parseJsonCdmValue(json: Map<String, Any?>, parse: Map<String, Any?>.(Map<String, Any?>) -> T): CDMValue<T> =
        json.parseJsonCdmValue(parse)

    @JvmStatic
    fun tryGetAsString(json: Any?): String = json.tryGetAsString()

    @JvmStatic
    fun tryLookupElement(json: Map<String, Any?>, key: String): Any = json.tryLookupElement(key)

    @JvmStatic
    fun tryLookupOptionalElement(json: Map<String, Any?>, key: String): Any? = json.tryLookupOptionalElement(key)

    @JvmStatic
    fun tryLookupOptionalObject(json: Map<String, Any?>, key: String): Map<String, Any?>? =
        json.tryLookupOptionalObject(key)

    /**
     * The companion argument only picks the overload, the way Int.fromJson(json) does in Kotlin.
     */
    @JvmStatic
    fun fromJson(type: Int.Companion, json: Any): Int = type.fromJson(json)

    @JvmStatic
    fun fromJson(type: UInt.Companion, json: Any): UInt = type.fromJson(json)
}
