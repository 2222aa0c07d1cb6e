package com.privario.cdm

/**
 * Create a copy of a [CDMServicedByRelationshipRole] with specified values.
 *
 * @param lastModified The last modified or accessed time of the `CDMServicedByRelationshipRole` document
 *
 * @return an instance of [CDMServicedByRelationshipRole] with the specified values
 */
public fun CDMServicedByRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
): CDMServicedByRelationshipRole = CDMServicedByRelationshipRole(lastModified)

/**
 * Convert a JSON structure to a [CDMValue] of a [CDMServicedByRelationshipRole] object
 *
 * @return A [CDMValue] of a [CDMServicedByRelationshipRole] document
 */
public fun CDMServicedByRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMServicedByRelationshipRole> {
    // Any CDM document is parsed first. A document of another type becomes Unrecognised, reporting
    // its own schema against this type's SCHEMA.
    return CDM.fromJson(json).flatMap { cdm ->
        (cdm as? CDMServicedByRelationshipRole)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(cdm.schema, CDMServicedByRelationshipRole.SCHEMA)
        )
    }
}

/**
 * Parse the JSON to a [CDMValue] of a [CDMServicedByRelationshipRole], updating and checking the schemas of the
 * document accordingly.
 *
 * This is similar to [fromJson], except that it returns an [Unrecognised] value when the document does not have
 * a compatible [CDMServicedByRelationshipRole] [SCHEMA][CDMServicedByRelationshipRole.SCHEMA]. It checks schema
 * compatibility as follows:
 *
 * 1. The [major][CDMVersion.major] version must not be newer than the current one
 * 2. The [CDMSchema.schema] must match
 * 3. The [CDMSchema.class] must match
 *
 * @return A [CDMValue] of a [CDMServicedByRelationshipRole] document
 */
public fun CDMServicedByRelationshipRole.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMServicedByRelationshipRole> {
    // If the schema cannot be read, that failure is returned and the fields are never parsed.
    return tryGetSchema(json).flatMap { schema ->
        val targetSchema = CDMServicedByRelationshipRole.SCHEMA
        val currentVersion = CDMVersion.parse(targetSchema.version)
        val schemaVersion = CDMVersion.parse(schema.version)
        // If either version string fails to parse, the document is rejected, even when schema and
        // class match exactly.
        if ((schemaVersion != null) &&
            (currentVersion != null) &&
            schema.schema == targetSchema.schema &&
            schema.`class` == targetSchema.`class`
        ) {
            when {
                // Only the major number is compared. With a current major of 1, documents of major
                // 0 or 1 pass and major 2 is rejected.
                schemaVersion.major <= currentVersion.major -> {
                    // The upgrade runs before field parsing, so the parser only sees the current
                    // layout.
                    Recognised(updateJson(json, schemaVersion))
                }
                else -> {
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, targetSchema))
                }
            }
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, targetSchema))
        }
    }.flatMap { parseJson ->
        parseJson.parseJsonCdmValue {
            // lastModified is optional; when the key is absent the field stays null.
            CDMServicedByRelationshipRole(
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
            )
        }
    }
}


/**
 * Update the [CDMServicedByRelationshipRole] schema for the provided [json]
 */
@Suppress("UNUSED_PARAMETER")
public fun CDMServicedByRelationshipRole.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // Add version specific logic here
    return json
}
