/*
 * Converts device-configuration values to and from column-friendly forms for Room: hashed
 * identifiers become a delimited string, program and electrode item lists become JSON array text,
 * and instants become epoch milliseconds. Each from/to pair is kept symmetric because the private
 * JsonWriter extensions emit the same key constants that the parsing methods look up. Writing
 * streams through a JsonWriter into a UTF-8 byte buffer. Reading parses the text with Gson's
 * JsonParser, turns each object into a map and reads fields with the lookup helpers.
 */
package com.privario.cds.deviceconfiguration

import androidx.room.TypeConverter
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.JsonParseUnexpectedTypeForKeyException
import com.privario.cdm.toMap
import com.privario.cdm.tryGetAsString
import com.privario.cdm.tryLookupOptionalBoolean
import com.privario.cdm.tryLookupOptionalElementArray
import com.privario.cdm.tryLookupOptionalNumber
import com.privario.cdm.tryLookupOptionalString
import com.privario.cds.HashedIdentifier
import com.privario.nsapi.cloud.model.ElectrodeItems
import com.privario.nsapi.cloud.model.ProgramItems
import com.google.gson.JsonParser
import com.google.gson.stream.JsonWriter
import java.io.ByteArrayOutputStream
import java.io.OutputStreamWriter
import java.time.Instant

internal object DeviceConfigTypesConverter {

    private const val KEY_AUTO_CLASSIFIER_ENABLED = "automaticClassifierEnabled"
    private const val KEY_ICON = "icon"
    private const val KEY_OUTPUT_STATES = "outputStates"
    private const val KEY_REF_MAP = "refMap"
    private const val KEY_SENSITIVITY = "sensitivity"
    private const val KEY_VOLUME = "volume"
    private const val KEY_ELECTRODE = "electrode"
    private const val KEY_FLAGGING_STATUS = "flaggingStatus"

    /*
     * Separates the owner and id components in the string form of a hashed identifier.
     */
    private const val IDENTIFIER_DELIMITER = '.'

    @TypeConverter
    fun fromHashedIdentifier(value: HashedIdentifier<*>): String {
        // The result is the owner's JSON form, then '.', then the id's JSON form.
        return value.run { owner.toJson() + IDENTIFIER_DELIMITER + id.toJson() }
    }

    @TypeConverter
    fun toHashedPersonIdentifier(value: String): HashedIdentifier<CDMPerson> {
        // With limit = 2 the string is split only at the first '.', so "x.y.z" gives owner "x" and
        // id "y.z". The owner part must therefore contain no '.'. Text with no '.' yields a single
        // part and throws for the missing id.
        val parts = value.split(IDENTIFIER_DELIMITER, limit = 2)
        val owner = parts.getOrNull(0) ?: throw IllegalArgumentException("No owner component for hashed identifier")
        val id = parts.getOrNull(1) ?: throw IllegalArgumentException("No id component for hashed identifier")

        return HashedIdentifier(
            CDMRootIdentifier.fromJson(owner),
            CDMRootIdentifier.fromJson(id)
        )
    }

    @TypeConverter
    fun fromProgramItems(value: List<ProgramItems>): String {
        val stream = ByteArrayOutputStream()

        // use closes the writer, which flushes its buffered text into the stream before the stream
        // is read below.
        JsonWriter(OutputStreamWriter(stream, Charsets.UTF_8)).use { writer ->
            writer.writeArray(value) { write(it) }
        }

        return stream.toString(Charsets.UTF_8.name())
    }

    @TypeConverter
    @Throws(JsonParseUnexpectedTypeForKeyException::class)
    fun toProgramItems(value: String): List<ProgramItems> {
        // Throws if the text is not a JSON array or an element is not a JSON object. Any
        // outputStates entry whose name is not an OutputStates constant makes valueOf throw
        // IllegalArgumentException.
        return JsonParser.parseString(value)
            .asJsonArray
            .map { item ->
                val map = item.asJsonObject.toMap()
                ProgramItems(
                    automaticClassifierEnabled = map.tryLookupOptionalBoolean(KEY_AUTO_CLASSIFIER_ENABLED),
                    icon = map.tryLookupOptionalString(KEY_ICON),
                    outputStates = map.tryLookupOptionalElementArray(KEY_OUTPUT_STATES)
                        ?.map { element ->
                            ProgramItems.OutputStates.valueOf(element.tryGetAsString())
                        },
                    refMap = map.tryLookupOptionalString(KEY_REF_MAP),
                    sensitivity = map.tryLookupOptionalNumber(KEY_SENSITIVITY)?.toInt(),
                    volume = map.tryLookupOptionalNumber(KEY_VOLUME)?.toInt(),
                )
            }
    }

    @TypeConverter
    fun fromElectrodeItems(value: List<ElectrodeItems>): String {
        val stream = ByteArrayOutputStream()

        JsonWriter(OutputStreamWriter(stream, Charsets.UTF_8)).use { writer ->
            writer.writeArray(value) { write(it) }
        }

        return stream.toString(Charsets.UTF_8.name())
    }

    @TypeConverter
    @Throws(JsonParseUnexpectedTypeForKeyException::class)
    fun toElectrodeItems(value: String): List<ElectrodeItems> {
        return JsonParser.parseString(value)
            .asJsonArray
            .map { element ->
                val map = element.asJsonObject.toMap()
                // A missing flaggingStatus stays null. A name that is not a FlaggingStatus
                // constant makes valueOf throw IllegalArgumentException.
                ElectrodeItems(
                    electrode = map.tryLookupOptionalNumber(KEY_ELECTRODE)?.toInt(),
                    flaggingStatus = map.tryLookupOptionalString(
                        KEY_FLAGGING_STATUS)
                        ?.let { string ->
                            ElectrodeItems.FlaggingStatus.valueOf(string)
                        }
                )
            }
    }

    @TypeConverter
    fun fromInstant(value: Instant): Long {
        // Only millisecond precision is kept, so sub-millisecond parts are lost on a round trip
        // through toInstant. toEpochMilli throws ArithmeticException when the value overflows a
        // Long.
        return value.toEpochMilli()
    }

    @TypeConverter
    fun toInstant(epochMilli: Long): Instant {
        return Instant.ofEpochMilli(epochMilli)
    }

    private fun JsonWriter.write(value: ProgramItems) {
        // Every key is written even when its value is null, so null fields are stored as explicit
        // JSON nulls.
        beginObject()
        name(KEY_AUTO_CLASSIFIER_ENABLED).value(value.automaticClassifierEnabled)
        name(KEY_ICON).value(value.icon)
        name(KEY_OUTPUT_STATES).apply {
            // A null list is written as JSON null, and a present list is written as an array of
            // enum names.
            value.outputStates?.let { writeArray(it) { write(it) } } ?: nullValue()
        }
        name(KEY_REF_MAP).value(value.refMap)
        name(KEY_SENSITIVITY).value(value.sensitivity)
        name(KEY_VOLUME).value(value.volume)
        endObject()
    }

    private fun JsonWriter.write(value: ProgramItems.OutputStates) {
        // Enums are stored by name, so renaming a constant makes previously stored text fail
        // valueOf when it is read back.
        value(value.name)
    }

    private fun JsonWriter.write(value: ElectrodeItems) {
        beginObject()
        name(KEY_ELECTRODE).value(value.electrode)
        name(KEY_FLAGGING_STATUS).value(value.flaggingStatus?.name)
        endObject()
    }

    /**
     * Wraps the elements in beginArray/endArray. The function is called with this writer as its
     * receiver, so each element writer appends into the same array.
     */
    private fun <T> JsonWriter.writeArray(values: List<T>, function: JsonWriter.(T) -> Unit) {
        beginArray()
        values.forEach { function(this, it) }
        endArray()
    }
}
