package com.privario.cdm

/**
 * Parses the given JSON data into the [CDMCIRecipient] entity. Entities of any other type are reported
 * as [Unrecognised] with an [IncompatibleSchema] reason.
 */
fun CDMCIRecipient.Companion.fromJson(json: JsonObject): CDMValue<CDMCIRecipient> =
    CDM.fromJson(json).flatMap {
        // A CDMCIRecipient whose asCDMValue is null is reported the same way as an entity of
        // another type.
        when (it) {
            is CDMCIRecipient -> it.asCDMValue ?: // Success
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMCIRecipient.SCHEMA))
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMCIRecipient.SCHEMA))
        }
    }

/**
 * Parses strictly the given JSON data into the [CDMCIRecipient] entity.
 * This parsing accepts JSON data only in the schema of which version matches closely the current
 * entity version.
 */
fun CDMCIRecipient.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMCIRecipient> {
    return json.tryGetSchema()
            .flatMap { schema: CDMSchema ->
                // 1. Check compatibility of the persisted schema
                val expectedSchema: CDMSchemaFor<CDMCIRecipient> = CDMCIRecipient.SCHEMA
                // This parses the SCHEMA version "1.0". If either version fails to parse, the data
                // is reported as Unrecognised.
                val expectedVersion: CDMVersion? = CDMVersion.parse(expectedSchema.version)
                val persistedVersion: CDMVersion? = CDMVersion.parse(schema.version)
                // Name and class must match exactly, and only the major version is compared. For
                // example, a persisted "1.7" passes because 1 <= 1, while "2.0" is rejected.
                val hasCompatibleSchema: Boolean = 
                        schema.schema == expectedSchema.schema
                                && schema.`class` == expectedSchema.`class`

                // 2. Migrate the JSON data if the schema is compatible
                if (persistedVersion != null
                        && expectedVersion != null
                        && hasCompatibleSchema
                        && persistedVersion.major <= expectedVersion.major) {
                    // Migration runs before construction. updateJson currently passes the JSON
                    // through unchanged.
                    Recognised(updateJson(json, persistedVersion))
                } else {
                    Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, expectedSchema))
                }
            }
            .flatMap { compatibleJson: JsonObject ->
                compatibleJson.parseJsonCdmValue {
                    // No fields are read: once the schema passes the checks above, the rest of the
                    // JSON has no effect on the result.
                    CDMCIRecipient(
                            
                    )
                }
            }
}

// region [CDMCIRecipient] JSON importer

/**
 * Updates the given JSON data of the [CDMCIRecipient] schema to be compatible with the current schema version.
 */
fun CDMCIRecipient.Companion.updateJson(
    json: JsonObject,
    fromSchemaVersion: CDMVersion
) : JsonObject {
    // Any updates of the older version of the JSON data into the newer one can be done here.
    return json
}

// endregion

/**
 * Returns a copy of this [CDMCIRecipient] instance, optionally modifying some of the
 * properties.
 */
fun CDMCIRecipient.copy(): CDMCIRecipient {
    return CDMCIRecipient(
    )
}
