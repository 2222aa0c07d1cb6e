/*
 * Turns schema JSON into a Schema. The top-level object must carry a parseable "version" within
 * the supported bound and an "Items" array, and each item becomes a SchemaEntry. Items are parsed
 * one at a time through valueOrLogError, so a bad item is reported to logSkippedItem and dropped,
 * while a bad version or a missing Items field fails the whole call. Nested EntryFormat arrays
 * reuse the same item parsing, but the version filter in checkSupport applies to top-level items
 * only.
 */
package com.privario.nucleussmart.hearingtracker.model

import com.privario.sabretooth.model.SemanticVersion
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

class SchemaJsonDeserializer(private val logSkippedItem: (String) -> Unit) {

    /**
     * Malformed text makes Gson throw JsonSyntaxException, a JsonParseException subtype, which is
     * not caught here and reaches the caller.
     */
    fun deserialize(s: String): Schema = deserialize(JsonParser.parseString(s))

    /**
     * JSON string/version are encoded as follows:
     *
     * ```json
     *  {"version": "1.0.9", "Items": [...]}
     * ```
     */
    fun deserialize(json: JsonElement): Schema {
        val obj = json.asJsonObject

        val versionStr = obj.getString("version")
        val version = SemanticVersion.parse(versionStr)

        // fail fast if we don't understand the version at all
        if (version == null) {
            // Thrown when SemanticVersion.parse returns null for the string; a missing "version"
            // field instead throws JsonParseException from getString.
            throw UnknownSchemaVersionException(versionStr)
        } else if (version > MAX_SUPPORTED_SCHEMA_VERSION) {
            // Under major-then-minor-then-patch ordering the bound admits every 2.x.y and below,
            // so for example 3.0.0 is rejected.
            throw UnsupportedSchemaVersionException(version)
        }

        val items = obj.getAsJsonArray("Items")

        if (items == null) {
            throw MissingSchemaItemsException()
        } else {
            // An item that fails to parse and one that checkSupport rejects both drop out; the
            // remaining items keep their array order.
            val entries = items.mapNotNull {
                valueOrLogError {
                    deserializeItem(it)
                }?.checkSupport(version)
            }

            return Schema(version, entries)
        }
    }

    /**
     * Sets schema entries as unsupported depending on the version of a schema
     * @param version the version of the schema.
     * @return this entry if supported, or null otherwise.
     */
    private fun SchemaEntry.checkSupport(version: SemanticVersion): SchemaEntry? {
        if (version == SemanticVersion(1, 0, 0)) {
            if (name in listOf(
                    "CgElectrodeImpedance",
                    "MpElectrodeImpedance"
                )
            ) { // RC-282
                logSkippedItem("'$name' not supported from schema $version [RC-282]")

                return null
            }
        }

        return this
    }

    private fun deserializeItem(json: JsonElement): SchemaEntry {
        val obj = json.asJsonObject

        // Missing Count and CountsPerEntry give 1, missing CounterSize and BitCounterSize give
        // BitCount(0), and missing Type, EntryFormat or Mapping give null.
        return SchemaEntry(
            name = obj.getString("Name"),
            itemType = obj.getLogItemType("Type"),

            offset = obj.getBitCount("Offset", "BitOffset"),
            size = obj.getBitCount("Size", "BitSize"),

            count = obj.getOptionalInt("Count") ?: 1,

            counterSize = obj.tryGetBitCount("CounterSize", "BitCounterSize") ?: BitCount(0),
            countsPerEntry = obj.getOptionalInt("CountsPerEntry") ?: 1,

            entryFormat = obj.getEntryFormat("EntryFormat"),

            mapping = obj.getMapping("Mapping")
        )
    }

    private fun JsonObject.getString(fieldName: String): String =
        this[fieldName]?.asString ?: throw JsonParseException("Could not get String from '$fieldName' field in:\n$this")

    private fun JsonObject.getOptionalInt(fieldName: String): Int? {
        val element = this[fieldName] ?: return null

        // A present field holding a string or object throws rather than returning null, so the
        // enclosing item is skipped instead of taking its default.
        if (element is JsonPrimitive && element.isNumber) {
            return element.asInt
        } else {
            throw JsonParseException("getOptionalInt: '$fieldName' exists but does not contain a valid integer:\n$this")
        }
    }

    private fun JsonObject.getBitCount(byteField: String, bitField: String): BitCount =
        this.tryGetBitCount(byteField, bitField) ?: throw JsonParseException("Could not get Int from '$byteField' or '$bitField' in:\n$this")

    /**
     * The byte field is tried first: "Offset": 2 goes to BitCount.fromBytes, and "BitOffset" is
     * read as a raw bit count only if the byte field is absent or fromBytes returns null; the
     * result is null when neither yields a value.
     */
    private fun JsonObject.tryGetBitCount(byteField: String, bitField: String): BitCount? {
        val bytes = this.getOptionalInt(byteField)
        if (bytes != null) {

            val bits = BitCount.fromBytes(bytes)
            if (bits != null) {
                return bits
            }
        }

        return this.getOptionalInt(bitField)?.let { BitCount(it) }
    }

    private fun JsonObject.getEntryFormat(fieldName: String): List<SchemaEntry>? =

        this[fieldName]?.asJsonArray?.mapNotNull {
            valueOrLogError {
                deserializeItem(it)
            }
        }

    /**
     * A missing Type yields null, but a Type string absent from LogItemType.stringMappings throws,
     * so the item is skipped.
     */
    private fun JsonObject.getLogItemType(fieldName: String): LogItemType? {
        val str = this[fieldName]?.asString
        if (str != null) {
            val itemType = LogItemType.stringMappings[str]
            if (itemType != null) {
                return itemType
            } else {
                throw JsonParseException("Unrecognized log item type: $str")
            }
        }

        return null
    }

    private fun JsonObject.getMapping(fieldName: String): Map<Int, String>? {
        val mapping = this.getAsJsonObject(fieldName)
        // Keys that are not integers are dropped without logging, so {"5": "A", "x": "B"} gives
        // {5=A}; if two keys parse to one number, such as "5" and "05", toMap keeps the later one.
        if (mapping != null) {

            /*
             * Extract the mapping from a JSON object formatted as the following in the schema JSON string:
             *  "Mapping":
             *  {
             *      "5": "PCM 16khz",
             *      "6": "SCAN @ 16khz",
             *      "7": "SCAN @ 8khz",
             *      "8": "Scan Reduced 16 Elec",
             *      "9": "SCAN + PCM @ 16kHz",
             *      "10": "SCAN + PCM @ 8kHz",
             *      "11": "PCM @ 8kHz"
             * }
             */

            return mapping.entrySet().mapNotNull { (k, v) ->
                k.toIntOrNull()?.let { it to (v.asString ?: "") }
            }.toMap()
        }

        return null
    }

    /**
     * Only these two exception types become a log entry and null; anything else, such as Gson's
     * IllegalStateException for an item that is not an object, propagates and aborts the whole
     * deserialize.
     */
    private fun <T> valueOrLogError(action: () -> T): T? {
        return try {
            action()
        } catch (e: JsonParseException) {
            logSkippedItem(e.message ?: e.toString())
            null
        } catch (e: DataLogSchemaException) {
            logSkippedItem(e.message ?: e.toString())
            null
        }
    }

    private companion object {
        val MAX_SUPPORTED_SCHEMA_VERSION = SemanticVersion(2, Int.MAX_VALUE, Int.MAX_VALUE)
    }
}
