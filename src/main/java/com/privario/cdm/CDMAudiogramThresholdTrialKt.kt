/*
 * Adds copy and the two ways of reading a trial from a map. fromJson hands the map to the general
 * CDM.fromJson and accepts the result only if it is a trial; any other entity becomes Unrecognised
 * with IncompatibleSchema. fromJsonStrict reads the persisted schema itself, checks its name,
 * class and major version, passes the map through updateJson, and then gives it to
 * CompatibleTrialParser.
 */
@file:JvmName("CDMAudiogramThresholdTrialKt")

package com.privario.cdm

@Suppress("RedundantVisibilityModifier")
public fun CDMAudiogramThresholdTrial.copy(
    probeLoudness: Int? = this.probeLoudness,
    response: CDMEnumValue<out CDMPsychoacousticResponse>? = this.response,
    responseDateTime: CDMDateTime? = this.responseDateTime
): CDMAudiogramThresholdTrial {
    // schema is not a parameter, so the copy always gets its schema from
    // CDMAudiogramThresholdTrial, even when the receiver is a subclass.
    return CDMAudiogramThresholdTrial(
        probeLoudness,
        response,
        responseDateTime
    )
}

public fun CDMAudiogramThresholdTrial.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAudiogramThresholdTrial> {
    return CDM.fromJson(json).flatMap {
        when (it) {
            is CDMAudiogramThresholdTrial -> it.asCDMValue
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
        }
    }
}

public fun CDMAudiogramThresholdTrial.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAudiogramThresholdTrial> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val schemaVersion = CDMVersion.parse(SCHEMA.version)
        // If either version string fails to parse to a value, the check below fails and the map is
        // Unrecognised. A persisted major of 1 against SCHEMA's 1 passes whatever the minor, but a
        // persisted major of 2 does not.
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val sameSchema = persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`
        // Compatible when the schema matches and the persisted major version is not newer
        if (persistedVersion != null && schemaVersion != null && sameSchema &&
            persistedVersion.major <= schemaVersion.major
        ) {
            Recognised(updateJson(json, persistedVersion))
        } else {
            // The original map goes with both schemas, so the caller can see what was stored and
            // what was expected.
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
        }
    }.flatMap(CompatibleTrialParser)
}

/**
 * Returns json unchanged for every fromSchemaVersion.
 */
public fun CDMAudiogramThresholdTrial.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
