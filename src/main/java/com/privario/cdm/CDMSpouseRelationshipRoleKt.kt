/*
 * Extension functions copy a CDMSpouseRelationshipRole or build one from a JSON map, reporting a
 * mismatch as Unrecognised with IncompatibleSchema. fromJson relies on the generic CDM parser and
 * then narrows the result to this type. fromJsonStrict checks the persisted schema against SCHEMA,
 * runs compatible JSON through updateJson, and then reads the optional lastModified field.
 */
package com.privario.cdm

/**
 * Omitting the argument keeps the current lastModified, while passing null clears it.
 */
fun CDMSpouseRelationshipRole.copy(lastModified: CDMValue<CDMAuditData>? = this.lastModified): CDMSpouseRelationshipRole {
    return CDMSpouseRelationshipRole(lastModified)
}

fun CDMSpouseRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMSpouseRelationshipRole> {
        val parsed = CDM.fromJson(json)

        return parsed.flatMap { entity ->
            val typed = entity as? CDMSpouseRelationshipRole

            when {
                typed != null -> {
                    // A null asCDMValue yields the same Unrecognised result as a wrong entity
                    // type.
                    typed.asCDMValue ?: Unrecognised(
                       CDMUnrecognisedEntity(json),
                       IncompatibleSchema(entity.schema, SCHEMA)
                    )
                }
                else -> Unrecognised(
                   CDMUnrecognisedEntity(json),
                   IncompatibleSchema(entity.schema, SCHEMA)
                )
            }
        }
    }

fun CDMSpouseRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMSpouseRelationshipRole> {
    return tryGetSchema(json).flatMap { persistedSchema ->
        val expectedSchema = SCHEMA
        val expectedVersion = CDMVersion.parse(expectedSchema.version)
        val currentVersion = CDMVersion.parse(persistedSchema.version)
        val currentSchema = persistedSchema

        // Schema and class must both match exactly; only the version may differ.
        val schemasId = currentSchema.schema == expectedSchema.schema && currentSchema.`class` == expectedSchema.`class`

        // Only the major version decides whether the persisted JSON can be migrated
        if (currentVersion != null && expectedVersion != null && schemasId && currentVersion.major <= expectedVersion.major) {
            // For example, a persisted version 1.4 passes against an expected 2.0, but 3.0 does
            // not.
            Recognised(updateJson(json, currentVersion))
        } else {
            // This branch is also taken when either version string fails to parse.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(currentSchema, expectedSchema)
            )
        }
    }.flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // An absent lastModified key leaves the field null.
            CDMSpouseRelationshipRole(
                lastModified = tryLookupOptionalObject(this, "lastModified")?.let { lastModified -> CDMAuditData.fromJson(lastModified) },
            )
        }
    }
}

fun CDMSpouseRelationshipRole.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // The map is returned unchanged whatever fromSchemaVersion is.
    return json
}
