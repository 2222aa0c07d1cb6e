package com.privario.cdm

/**
 * Update individual properties of CDMCIStimulationChannel.
 */
public fun CDMCIStimulationChannel.copy(
    ipg_ns: Int? = this.ipg_ns,
    pulseWidth_ns: Int? = this.pulseWidth_ns,
    stimulationMode: CDMEnumValue<CDMCIStimulationChannelMode>? = this.stimulationMode,
    activeElectrodes: List<Int>? = this.activeElectrodes
): CDMCIStimulationChannel {
    return CDMCIStimulationChannel(
        ipg_ns,
        pulseWidth_ns,
        stimulationMode,
        activeElectrodes
    )
}

/**
 * Create a typed entity from a JSON object.
 *
 * The incoming JSON is expected to contain a [CDMSchemaFor] under the '[schema]' key, and the type must be
 * [CDMCIStimulationChannel].
 *
 * @param json JSON object as a `Map<String, Any?>`
 *
 * @return A [CDMValue] instance containing either a [CDMTypedEntity],
 * or an [Unrecognised] in the case of an incompatible type.
 */
public fun CDMCIStimulationChannel.Companion.fromJson(
    json: Map<String, Any?>
): CDMValue<CDMCIStimulationChannel> {
    // CDM.fromJson may decode any entity type. One of another type becomes Unrecognised, reporting
    // its own schema against this one.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMCIStimulationChannel)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }
}

/**
 * Create a typed entity from a JSON object.
 *
 * The incoming JSON is expected to contain a [CDMSchemaFor] under the '[schema]' key with the same schema and
 * class as [CDMCIStimulationChannel], and a major version no newer than the supported one.
 *
 * @param json JSON object as a `Map<String, Any?>`
 *
 * @return A [CDMValue] instance containing either a [CDMCIStimulationChannel],
 * or an [Unrecognised] in the case of an incompatible schema.
 */
public fun CDMCIStimulationChannel.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMCIStimulationChannel> {
    return json
        .tryGetSchema()
        .flatMap { schema ->
            val expectedSchema: CDMSchemaFor<CDMCIStimulationChannel> = CDMCIStimulationChannel.SCHEMA
            val expectedVersion: CDMVersion? = CDMVersion.parse(expectedSchema.version)
            val actualVersion: CDMVersion? = CDMVersion.parse(schema.version)
            val validManufacturer = schema.schema == expectedSchema.schema
            val validClass = schema.`class` == expectedSchema.`class`

            // Older majors and any minor version are accepted. With expected "1.0", "1.7" passes
            // and "2.0" fails. A version that does not parse also fails.
            if (actualVersion != null && expectedVersion != null && validManufacturer && validClass
                && actualVersion.major <= expectedVersion.major
            ) {
                // Accepted JSON goes through updateJson first, so field parsing only ever sees the
                // migrated structure.
                Recognised(updateJson(json, actualVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, expectedSchema))
            }
        }
        .flatMap { jsonCompatible: Map<String, Any?> ->
            parseJsonCdmValue(jsonCompatible) {
                // Each lookup that returns null leaves its field null, so the constructor defaults
                // never apply here.
                CDMCIStimulationChannel(
                    ipg_ns = tryLookupOptionalElement("ipg_ns")?.let(Int.Companion::fromJson),
                    pulseWidth_ns = tryLookupOptionalElement("pulseWidth_ns")?.let(Int.Companion::fromJson),
                    stimulationMode = tryLookupOptionalElement("stimulationMode")?.let(CDMCIStimulationChannelMode.Companion::fromJson),
                    activeElectrodes = tryLookupOptionalElementArray("activeElectrodes")?.map(Int.Companion::fromJson)
                )
            }
        }
}

/**
 * Update the json structure of CDMCIStimulationChannel to a newer version.
 * The json is returned unchanged.
 */
public fun CDMCIStimulationChannel.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // No migration exists yet, so every accepted version is parsed as is.
    return json
}
