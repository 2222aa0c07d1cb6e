/*
 * Extension functions that copy a CDMCIMapChannel and rebuild one from a JSON map. copy creates a
 * new instance with any chosen properties replaced. fromJson hands the map to the generic
 * CDM.fromJson and accepts the result only if it is a CDMCIMapChannel. fromJsonStrict checks the
 * stored schema, passes the map through updateJson, and then reads each property itself, with each
 * stage chained by flatMap.
 */
package com.privario.cdm

/**
 * Companion 'compatible JSON update' extension.
 */
fun CDMCIMapChannel.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No older schema version needs changes, so the JSON is returned as it is.
    return json
}

/**
 * Generate a copy of this entity with optional changes to properties.
 */
fun CDMCIMapChannel.copy(
    frequencyBand: CDMValue<CDMFrequencyBand>? = this.frequencyBand,
    number: Int? = this.number,
    t_uCL: Int? = this.t_uCL,
    c_uCL: Int? = this.c_uCL,
    channel: CDMValue<CDMCIStimulationChannel>? = this.channel
): CDMCIMapChannel {
    // Any argument left out keeps this instance's value, so copy() with no arguments gives an
    // instance that equals the original.
    return CDMCIMapChannel(frequencyBand, number, t_uCL, c_uCL, channel)
}

/**
 * Deserialize from JSON (Map). Property validation failure will generate [Unrecognised].
 */
fun CDMCIMapChannel.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMCIMapChannel> {
    // A result of another type, or a CDMCIMapChannel whose asCDMValue is null, becomes
    // Unrecognised, carrying the raw json and the found and expected schemas.
    return CDM.fromJson(json).flatMap { entity ->
        when (entity) {
            is CDMCIMapChannel -> entity.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(
                    json
                ),
                IncompatibleSchema(entity.schema, CDMCIMapChannel.SCHEMA)
            )
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMCIMapChannel.SCHEMA))
        }
    }
}

/**
 * Deserialize from JSON (Map). Property validation failure will generate [Unrecognised].
 */
fun CDMCIMapChannel.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMCIMapChannel> {
    return JsonExtensions.tryGetSchema(json).flatMap { persistedSchema ->
        val expectedSchema = SCHEMA
        val expectedVersion = CDMVersion.parse(expectedSchema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // The schema and class strings must match the expected schema exactly.
        val isCompatibleSchema = persistedSchema.schema == expectedSchema.schema
                && persistedSchema.`class` == expectedSchema.`class`
        // Only major versions are compared, so a stored major of 1 passes against an expected
        // major of 1 and a stored major of 2 fails; a version that does not parse on either side
        // also fails.
        val isCompatibleVersion =
            persistedVersion != null && expectedVersion != null && persistedVersion.major <= expectedVersion.major

        if (isCompatibleSchema && isCompatibleVersion) {
            // persistedVersion is non-null here because isCompatibleVersion requires it.
            Recognised(CDMCIMapChannel.updateJson(json, persistedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, expectedSchema)
            )
        }
    }.flatMap { compatibleJson ->
        return@flatMap JsonExtensions.parseJsonCdmValue(compatibleJson) {
            // Each key is optional, so an absent key gives null. An absent number, t_uCL or c_uCL
            // stays null rather than taking the constructor's default of 0, because null is passed
            // explicitly at the end.
            val frequencyBand = JsonExtensions.tryLookupOptionalObject(this, CDMCIMapChannel.Key.FREQUENCY_BAND)
                ?.let {
                    CDMFrequencyBand.fromJson(
                        it
                    )
                }
            val number = JsonExtensions.tryLookupOptionalElement(this, CDMCIMapChannel.Key.NUMBER)
                ?.let {
                    JsonExtensions.fromJson(
                        Int.Companion,
                        it
                    )
                }
            val t_uCL = JsonExtensions.tryLookupOptionalElement(this, CDMCIMapChannel.Key.T_UC_L)
                ?.let {
                    JsonExtensions.fromJson(
                        Int.Companion,
                        it
                    )
                }
            val c_uCL = JsonExtensions.tryLookupOptionalElement(this, CDMCIMapChannel.Key.C_UC_L)
                ?.let {
                    JsonExtensions.fromJson(
                        Int.Companion,
                        it
                    )
                }
            val channel = JsonExtensions.tryLookupOptionalObject(this, CDMCIMapChannel.Key.CHANNEL)
                ?.let {
                    CDMCIStimulationChannel.fromJson(
                        it
                    )
                }

            // This is built inside parseJsonCdmValue, where this is the compatible JSON map.
            CDMCIMapChannel(frequencyBand, number, t_uCL, c_uCL, channel)
        }
    }
}
