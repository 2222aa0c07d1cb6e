/*
 * Adds construction helpers to CDMProgram: a field-by-field copy and two JSON readers. The lenient
 * reader passes the map to the generic CDM.fromJson and keeps the result only if it is a
 * CDMProgram. The strict reader first checks the map's embedded schema against CDMProgram.SCHEMA,
 * passes accepted maps through updateJson, and then builds the program from its optional fields.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so callers name only the fields they
 * change; every field is nullable, so passing null clears it.
 */
fun CDMProgram.copy(

    sensitivity: Int? = this.sensitivity,
    volume: Int? = this.volume,
    icon: CDMEnumValue<CDMProgramIcon>? = this.icon,
    refMap: CDMOwnedIdentifier<CDMCIMap>? = this.refMap,
    automaticClassifierEnabled: Boolean? = this.automaticClassifierEnabled,
    outputStates: List<CDMEnumValue<CDMOutputState>>? = this.outputStates,

    ): CDMProgram = CDMProgram(
    sensitivity = sensitivity,
    volume = volume,
    icon = icon,
    refMap = refMap,
    automaticClassifierEnabled = automaticClassifierEnabled,
    outputStates = outputStates,
)

/**
 * Any entity that CDM.fromJson recognises but that is not a CDMProgram becomes Unrecognised,
 * pairing the raw map with the decoded entity's schema and the expected one.
 */
fun CDMProgram.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMProgram> = CDM
    .fromJson(json)
    .flatMap { value ->
        (value as? CDMProgram)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(value.schema, CDMProgram.SCHEMA)
        )
    }

fun CDMProgram.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMProgram> = json.tryGetSchema()
    .flatMap { persistedSchema ->

        val schema = CDMProgram.SCHEMA
        val signature = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)

        val shareAnEntity =
            persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

        // Accepts only a matching schema and class whose stored major is at or below the current
        // one: with a current major of 3, a stored major of 2 passes and 4 fails. An unparseable
        // version on either side also fails.
        if (persistedVersion != null && signature != null && shareAnEntity &&
            persistedVersion.major <= signature.major
        ) Recognised(
            updateJson(json, persistedVersion)
        ) else Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(persistedSchema, schema)
        )

    }
    .flatMap { json ->
        json.parseJsonCdmValue {
            // Every field is optional, so a missing key leaves it null; the JSON key ref_Map is
            // spelled differently from the refMap property.
            CDMProgram(

                sensitivity = this
                    .tryLookupOptionalElement("sensitivity")
                    ?.let(Int.Companion::fromJson),
                volume = this
                    .tryLookupOptionalElement("volume")
                    ?.let(Int.Companion::fromJson),
                icon = this
                    .tryLookupOptionalElement("icon")
                    ?.let(CDMProgramIcon.Companion::fromJson),
                refMap = this
                    .tryLookupOptionalElement("ref_Map")
                    ?.let(CDMOwnedIdentifier.Companion::fromJson),
                automaticClassifierEnabled = this
                    .tryLookupOptionalElement("automaticClassifierEnabled")
                    ?.let(Boolean.Companion::fromJson),
                outputStates = this.tryLookupOptionalElementArray("outputStates")
                    ?.map(CDMOutputState.Companion::fromJson),

                )
        }
    }

/**
 * Returns the map unchanged for every version.
 */
fun CDMProgram.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
