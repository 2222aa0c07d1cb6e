package com.privario.cdm

/**
 * Copy a CDMCICandidate
 */
fun CDMCICandidate.copy(): CDMCICandidate {
    // There is no state to carry over, so a new instance is a full copy.
    return CDMCICandidate()
}

/**
 * Create a [CDMCICandidate] from its JSON representation.
 *
 * If the parsed entity is a [CDMCICandidate], it is returned as its [CDMValue]; otherwise an [Unrecognised]
 * value carrying the JSON and an [IncompatibleSchema] is returned.
 */
fun CDMCICandidate.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMCICandidate> {
    // JSON for a different entity type gives Unrecognised with both schemas rather than an error.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMCICandidate)
            ?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    entity.schema,
                    CDMCICandidate.SCHEMA
                )
            )
    }
}

fun CDMCICandidate.Companion.updateJson(json: Map<String, Any?>,
        fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // No migrations exist, so older accepted versions pass through unchanged.
    return json
}

fun CDMCICandidate.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMCICandidate> {
    val updatedJson: CDMValue<Map<String, Any?>> = JsonExtensions.tryGetSchema(json).flatMap { persistedSchema ->
        val schema: CDMSchema = CDMCICandidate.SCHEMA
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // Accept the persisted schema if it matches and is not of a newer major version
        if (persistedVersion != null && currentVersion != null && sameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            Recognised(CDMCICandidate.updateJson(json, persistedVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }

    // Now parse the entity for reals
    return updatedJson.flatMap { compatibleJson: Map<String, Any?> ->
        JsonExtensions.parseJsonCdmValue(compatibleJson) {
            // Nothing besides the schema is read from the JSON here.
            CDMCICandidate()
        }
    }

}
