/*
 * Converts between Gson trees and plain Kotlin maps and lists, reads typed fields from those maps,
 * and turns CDM values back into JSON. On input, `JsonObject.toMap` builds a `Map<String, Any?>`
 * whose leaves are `Number`, `String`, `Boolean`, `List`, `Map` or `null`. Decoders then use the
 * `fromJson`, `tryGetAs*` and `tryLookup*` helpers, which throw a parse exception naming the
 * expected type, the actual type and the key. `parseJsonCdmValue` catches
 * `JsonParseResultException` and keeps the map as an `Unrecognised` value. On output, the `toJson`
 * helpers build maps and lists, and `toRawJson` and `toRawString` turn them back into Gson
 * elements or text.
 */
package com.privario.cdm

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.InvalidObjectException
import java.util.UUID

/**
 * Returns the previous value for the key, or null if there was none, as `MutableMap.put` does.
 */
internal fun MutableMap<String, Any?>.addProperty(key: String, value: Any?): Any? {
    return put(key, value)
}

internal fun String.Companion.fromJson(json: Any?) = json.tryGetAsString()

internal fun Boolean.Companion.fromJson(json: Any?) = json.tryGetAsBoolean()

internal fun Int.Companion.fromJson(json: Any?) = json.tryGetAsNumber().toInt()

internal fun Byte.Companion.fromJson(json: Any?) = json.tryGetAsNumber().toByte()

/**
 * Reads through `Short` to mirror `UByte.toJson`, which writes 255 as 255 and not as the signed
 * `Byte` value -1.
 */
internal fun UByte.Companion.fromJson(json: Any?) = json.tryGetAsNumber().toShort().toUByte()

internal fun UShort.Companion.fromJson(json: Any?) = json.tryGetAsNumber().toInt().toUShort()

/**
 * Reads through `Long` to mirror `UInt.toJson`. For example, 4294967295 does not fit in `Int`, but
 * it fits in `Long`.
 */
internal fun UInt.Companion.fromJson(json: Any?) = json.tryGetAsNumber().toLong().toUInt()

internal fun ULong.Companion.fromJson(json: Any?) = json.tryGetAsNumber().toDouble().toULong()

/**
 * The unsigned types are not `Number`, so `toRawJson` would reject them. Each one is widened here
 * to a signed type large enough for its range, and the `fromJson` above reads it back through that
 * same type.
 */
internal fun Int.toJson() = this
internal fun Byte.toJson() = toShort()
internal fun Boolean.toJson() = this
internal fun String.toJson() = this
internal fun UByte.toJson() = toShort()
internal fun UShort.toJson() = toInt()
internal fun UInt.toJson() = toLong()
internal fun ULong.toJson() = toDouble()

/**
 * Recursive. Numbers stay as the `Number` that Gson holds, so callers narrow them through
 * `tryGetAsNumber` and the `fromJson` helpers.
 */
private fun fromJsonValue(jvalue: JsonElement): Any? {
    return when (jvalue) {
        is JsonObject -> jvalue.toMap()
        is JsonArray -> jvalue.map { fromJsonValue(it) }
        is JsonPrimitive -> when {
            jvalue.isBoolean -> jvalue.asBoolean
            jvalue.isNumber -> jvalue.asNumber
            jvalue.isString -> jvalue.asString
            else -> throw JsonValueOfUnrecognisedTypeException(jvalue)
        }
        is JsonNull -> null
        else -> throw JsonValueOfUnrecognisedTypeException(jvalue)
    }
}

/**
 * `associateWith` returns a `LinkedHashMap`, so keys keep the order they have in the `JsonObject`.
 */
internal fun JsonObject.toMap(): Map<String, Any?> = keySet().asSequence().associateWith { fromJsonValue(get(it)) }

/**
 * Passes the map both as receiver and as argument, so the lambda can read fields through `this` or
 * through `it`.
 */
internal fun <T> Map<String, Any?>.parseJson(parse: Map<String, Any?>.(Map<String, Any?>) -> T): T {
    return parse(this, this)
}

/**
 * Only `JsonParseResultException` is caught, and any other exception propagates. On failure, the
 * whole map is kept so it can be written back unchanged.
 */
internal fun <T> Map<String, Any?>.parseJsonCdmValue(parse: Map<String, Any?>.(Map<String, Any?>) -> T): CDMValue<T> {
    return try {
        Recognised(parse(this, this))
    } catch (e: JsonParseResultException) {
        Unrecognised(CDMUnrecognisedEntity(this), JsonParseError(e))
    }
}

/**
 * A string element becomes its bare text: `JsonPrimitive("a")` gives `a`, not `"a"`. Every other
 * kind becomes JSON text through `toString`.
 */
internal fun JsonElement.toRawString(): String = when (getJsonType(this)) {
    JsonType.NUMBER, JsonType.BOOLEAN -> toString()
    JsonType.STRING -> asString
    JsonType.OBJECT, JsonType.ARRAY, JsonType.NULL -> toString()
}

/**
 * The hierarchy adapter also covers every subclass of `CDMTypedEntity`, while the `UUID` adapter
 * applies to that exact class only.
 */
fun GsonBuilder.registerCdmTypes(): GsonBuilder =
    registerTypeHierarchyAdapter(CDMTypedEntity::class.java, CdmTypeAdapter())
        .registerTypeAdapter(UUID::class.java, UuidAdapter())

// Formats as the canonical 8-4-4-4-12 hex form, zero-padding each half to 16 digits
fun UUID.serialiseToString(): String {
    // The dashes are inserted into a buffer that is still growing, so each index counts the dashes
    // already placed.
    val result = StringBuilder(36).apply {
        // A negative `Long` already prints as 16 hex digits. A small positive one, such as 0x1f,
        // is padded to `000000000000001f`.
        fun Long.appendHex(digits: Int) {
            val hex = java.lang.Long.toHexString(this)
            repeat(digits - hex.length) { append('0') }
            append(hex)
        }
        mostSignificantBits.appendHex(16)
        // The first 16 digits fill indices 0–15. The dash at index 8 closes the 8-digit group.
        insert(8, '-')
        // After the first insert, the digits sit at indices 9–16, so index 13 follows four more
        // digits.
        insert(13, '-')
        // The length is now 18, so this dash follows the last four digits of the high half.
        append('-')
        leastSignificantBits.appendHex(16)
        // The low half occupies indices 19–34, so the dash at index 23 splits it into 4 and 12
        // digits. The final length is 36.
        insert(23, '-')
    }
    return result.toString()
}

internal fun Map<String, Any?>.toRawJson(): JsonElement = toRawJsonObject(this)

internal fun Map<String, Any?>.toRawJsonString() = toRawJson().toRawString()

/**
 * Branch order matters: `Map` is tested before `Collection`, and `Collection` before `Iterable`,
 * so a sized container gets a preallocated `JsonArray`. Primitive arrays are not `Array<*>`, so
 * each needs its own branch. A `Sequence` is consumed by this walk.
 */
@Suppress("UNCHECKED_CAST")
private fun toRawJson(x: Any?): JsonElement = when (x) {
    null -> JsonNull.INSTANCE
    is String -> JsonPrimitive(x)
    is Number -> JsonPrimitive(x)
    is Boolean -> JsonPrimitive(x)
    is Char -> JsonPrimitive(x)
    is Map<*, *> -> toRawJsonObject(x as Map<String, Any?>)
    is Collection<*> -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is Array<*> -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is ByteArray -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is ShortArray -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is IntArray -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is LongArray -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is FloatArray -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is DoubleArray -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is BooleanArray -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is CharArray -> JsonArray(x.size).apply { x.forEach { add(toRawJson(it)) } }
    is Iterable<*> -> JsonArray().apply { x.forEach { add(toRawJson(it)) } }
    is Sequence<*> -> JsonArray().apply { x.forEach { add(toRawJson(it)) } }
    else -> throw InvalidObjectException(
        "Could not convert '${x::class.java}' to JsonElement")
}

/**
 * Entries are added in the map's iteration order, and nested values are converted recursively.
 */
private fun toRawJsonObject(x: Map<String, Any?>): JsonObject {
    val result = JsonObject()
    for ((key, value) in x) {
        result.add(key, toRawJson(value))
    }
    return result
}

/**
 * For example, if `actualType` is null and the value is a `LocalDate`, the result is "class
 * java.time.LocalDate". If both are null, the result is "<null>".
 */
internal fun describeActualType(actualType: JsonType?, value: Any?) =
    actualType?.toString() ?: value?.javaClass?.toString() ?: "<null>"

/**
 * `T` is reified, so the `is` check runs at runtime. Element types are erased, though, so only the
 * outer `List` or `Map` class is checked.
 */
private inline fun <reified T> tryGet(value: Any?, expectedType: JsonType): T {
    if (value !is T) {
        // This calls the `Any?` overload, which returns null for classes it does not map.
        throw JsonParseUnexpectedTypeException(expectedType, getJsonType(value) , value)
    }

    return value
}

internal fun Any?.tryGetAsNumber() = tryGet<Number>(this, JsonType.NUMBER)
internal fun Any?.tryGetAsString() = tryGet<String>(this, JsonType.STRING)
internal fun Any?.tryGetAsBoolean() = tryGet<Boolean>(this, JsonType.BOOLEAN)
internal fun Any?.tryGetAsElementArray() = tryGet<List<Any?>>(this, JsonType.ARRAY)
internal fun Any?.tryGetAsObjectArray() = tryGet<List<Map<String, Any?>>>(this, JsonType.ARRAY)
internal fun Any?.tryGetAsObject() = tryGet<Map<String, Any?>>(this, JsonType.OBJECT)

// Called with a nullable T: an absent key gives null, a value of another type throws
private inline fun <reified T> Map<String, Any?>.tryLookupOptional(key: String, expectedType: JsonType): T {
    val x = get(key)
    // `T` is nullable here, so an absent key and a JSON null both pass as null. Only a non-null
    // value of another type throws.
    val value = when (x) {
        is T -> x
        else -> throw JsonParseUnexpectedTypeForKeyException(expectedType, getJsonType(x), key, x)
    }
    return value
}

/**
 * A key that is present but holds JSON null also counts as missing.
 */
internal fun Map<String, Any?>.tryLookupElement(key: String) = get(key) ?: throw JsonParseMissingKeyException(key, this)
/**
 * Two failures are possible: a value of the wrong type throws
 * `JsonParseUnexpectedTypeForKeyException`, and an absent or null value throws
 * `JsonParseMissingKeyException`.
 */
internal fun Map<String, Any?>.tryLookupNumber(key: String) = tryLookupOptional<Number?>(key, JsonType.NUMBER) ?: throw JsonParseMissingKeyException(key, this)
internal fun Map<String, Any?>.tryLookupString(key: String) = tryLookupOptional<String?>(key, JsonType.STRING) ?: throw JsonParseMissingKeyException(key, this)
internal fun Map<String, Any?>.tryLookupBoolean(key: String) = tryLookupOptional<Boolean?>(key, JsonType.BOOLEAN) ?: throw JsonParseMissingKeyException(key, this)
internal fun Map<String, Any?>.tryLookupElementArray(key: String) = tryLookupOptional<List<Any?>?>(key, JsonType.ARRAY) ?: throw JsonParseMissingKeyException(key, this)
internal fun Map<String, Any?>.tryLookupObjectArray(key: String) = tryLookupOptional<List<Map<String, Any?>>?>(key, JsonType.ARRAY) ?: throw JsonParseMissingKeyException(key, this)
internal fun Map<String, Any?>.tryLookupObject(key: String) = tryLookupOptional<Map<String, Any?>?>(key, JsonType.OBJECT) ?: throw JsonParseMissingKeyException(key, this)
internal fun Map<String, Any?>.tryLookupOptionalNumber(key: String) = tryLookupOptional<Number?>(key, JsonType.NUMBER)
internal fun Map<String, Any?>.tryLookupOptionalString(key: String) = tryLookupOptional<String?>(key, JsonType.STRING)
internal fun Map<String, Any?>.tryLookupOptionalBoolean(key: String) = tryLookupOptional<Boolean?>(key, JsonType.BOOLEAN)
internal fun Map<String, Any?>.tryLookupOptionalElementArray(key: String) = tryLookupOptional<List<Any?>?>(key, JsonType.ARRAY)
internal fun Map<String, Any?>.tryLookupOptionalObjectArray(key: String) = tryLookupOptional<List<Map<String, Any?>>?>(key, JsonType.ARRAY)
internal fun Map<String, Any?>.tryLookupOptionalObject(key: String) = tryLookupOptional<Map<String, Any?>?>(key, JsonType.OBJECT)
/**
 * Performs no type check and returns whatever the key holds.
 */
internal fun Map<String, Any?>.tryLookupOptionalElement(key: String) = get(key)
/**
 * A `JsonParseResultException` raised while reading or decoding "schema" turns into `Unrecognised`
 * holding the whole map.
 */
internal fun Map<String, Any?>.tryGetSchema(): CDMValue<CDMSchema> = parseJsonCdmValue {
    CDMSchema.fromJson(tryLookupObject("schema"))
}

@JvmName("cdmEnumValueToJson")
internal fun <T: CDMToJsonPrimitive> CDMEnumValue<T>.toJson(): Any = reduce(this, { unrecognised -> unrecognised.toJson() }) { it.toJson() }
@JvmName("cdmNullableValueToJson")
internal fun <T: CDMToJson> CDMValue<T>.toNullableJson(): Map<String, Any?>? = reduce(this, { unrecognised, _ -> unrecognised.toJson() }, { it?.toJson() })
@JvmName("cdmValueToJson")
internal fun <T: CDMToJson> CDMValue<T>.toJson(): Map<String, Any?> = reduce(this, { unrecognised, _ -> unrecognised.toJson() }, { it.toJson() })
@JvmName("cdmValueToJsonPrimitive")
internal fun <T: CDMToJsonPrimitive> CDMValue<T>.toJsonPrimitive(): Any = reduce(this, { unrecognised, _ -> unrecognised.toJson() }, { it.toJson() })
@JvmName("listCdmValueToJson")
internal fun <T: CDMToJson> List<CDMValue<T>>.toJson() = map { it.toNullableJson() }
@JvmName("listCdmToJson")
internal fun <T: CDMToJson> List<T>.toJson(): List<Any?> = map { it.toJson() }
@JvmName("listCdmEnumValueToJson")
internal fun <T: CDMToJsonPrimitive> List<CDMEnumValue<T>>.toJson() = map { it.toJson() }
@JvmName("listCdmValueToJsonPrimitive")
internal fun <T: CDMToJsonPrimitive> List<CDMValue<T>>.toJsonPrimitive() = map { it.toJsonPrimitive() }
@JvmName("listCdmToJsonPrimitive")
internal fun <T: CDMToJsonPrimitive> List<T>.toJsonPrimitive(): List<Any> = map { it.toJson() }
@JvmName("listIntToJson")
internal fun List<Int>.toJson() = map { it.toJson() }
@JvmName("listStringToJson")
internal fun List<String>.toJson() = map { it.toJson() }

/**
 * Used by `toRawString`. Primitives are tested as string, then number, then boolean.
 */
private fun getJsonType(element: JsonElement) = when {
    element.isJsonObject -> JsonType.OBJECT
    element.isJsonArray -> JsonType.ARRAY
    element.isJsonNull -> JsonType.NULL
    element.isJsonPrimitive && element.asJsonPrimitive.isString -> JsonType.STRING
    element.isJsonPrimitive && element.asJsonPrimitive.isNumber -> JsonType.NUMBER
    element.isJsonPrimitive && element.asJsonPrimitive.isBoolean -> JsonType.BOOLEAN
    else -> throw JsonValueOfUnrecognisedTypeException(element)
}

/**
 * Mirrors the branches of `toRawJson`, so `Char` counts as STRING. For an unknown class it returns
 * null instead of throwing, which lets `describeActualType` fall back to the class name.
 */
private fun getJsonType(value: Any?): JsonType? = when(value) {
    null -> JsonType.NULL
    is String -> JsonType.STRING
    is Number -> JsonType.NUMBER
    is Boolean -> JsonType.BOOLEAN
    is Char -> JsonType.STRING
    is Map<*, *> -> JsonType.OBJECT
    is Collection<*> -> JsonType.ARRAY
    is Array<*> -> JsonType.ARRAY
    is ByteArray -> JsonType.ARRAY
    is ShortArray -> JsonType.ARRAY
    is IntArray -> JsonType.ARRAY
    is LongArray -> JsonType.ARRAY
    is FloatArray -> JsonType.ARRAY
    is DoubleArray -> JsonType.ARRAY
    is BooleanArray -> JsonType.ARRAY
    is CharArray -> JsonType.ARRAY
    is Iterable<*> -> JsonType.ARRAY
    is Sequence<*> -> JsonType.ARRAY
    else -> null
}

/*
 * The same helpers in plain-call form, f(receiver, ...), as many entity decoders call them.
 */
@JvmName("tryGetSchemaPlain")
internal fun tryGetSchema(json: Map<String, Any?>): CDMValue<CDMSchema> = json.tryGetSchema()

@JvmName("parseJsonCdmValuePlain")
internal fun <T> parseJsonCdmValue(json: Map<String, Any?>, parse: Map<String, Any?>.(Map<String, Any?>) -> T): CDMValue<T> =
    json.parseJsonCdmValue(parse)

@JvmName("toRawJsonPlain")
internal fun toRawJson(json: Map<String, Any?>): JsonElement = json.toRawJson()

@JvmName("toRawStringPlain")
internal fun toRawString(element: JsonElement): String = element.toRawString()

@JvmName("tryGetAsStringPlain")
internal fun tryGetAsString(json: Any?): String = json.tryGetAsString()

/**
 * Takes a non-null `Any`, so callers cannot pass null here.
 */
@JvmName("tryGetAsObjectPlain")
internal fun tryGetAsObject(json: Any): Map<String, Any?> = json.tryGetAsObject()

@JvmName("tryLookupElementPlain")
internal fun tryLookupElement(json: Map<String, Any?>, key: String) = json.tryLookupElement(key)

/**
 * Like the extension, this returns the raw value, or null when the key is absent.
 */
@JvmName("tryLookupOptionalElementPlain")
internal fun tryLookupOptionalElement(json: Map<String, Any?>, key: String) = json.tryLookupOptionalElement(key)

@JvmName("tryLookupOptionalObjectPlain")
internal fun tryLookupOptionalObject(json: Map<String, Any?>, key: String) = json.tryLookupOptionalObject(key)

@JvmName("tryLookupOptionalElementArrayPlain")
internal fun tryLookupOptionalElementArray(json: Map<String, Any?>, key: String) = json.tryLookupOptionalElementArray(key)

@JvmName("tryLookupOptionalObjectArrayPlain")
internal fun tryLookupOptionalObjectArray(json: Map<String, Any?>, key: String) = json.tryLookupOptionalObjectArray(key)
