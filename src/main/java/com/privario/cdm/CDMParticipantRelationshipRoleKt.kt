/*
 * Extension functions for CDMParticipantRelationshipRole copy the role, narrow the result of
 * CDM.fromJson, or parse strictly. The strict path runs tryGetSchema, then the name, class and
 * major-version check against SCHEMA, then updateJson and finally field parsing. Each stage hands
 * its result on with flatMap.
 */
package com.privario.cdm

/**
 * Any argument left out keeps this role's current value, and the result is always a new instance.
 */
fun CDMParticipantRelationshipRole.copy(
    refManagedBy: CDMRootIdentifier<CDMOrganisation>? = this.refManagedBy,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
) : CDMParticipantRelationshipRole {
    return CDMParticipantRelationshipRole(
        refManagedBy = refManagedBy,
        lastModified = lastModified
    )
}

fun CDMParticipantRelationshipRole.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion) : Map<String, Any?> {
    // Every major version falls to else, so the map passes through unchanged.
    return when (fromSchemaVersion.major) {
        // <editor-fold desc="Supported previous schema versions to be updated">
        else -> json
        // </editor-fold>
    }
}

fun CDMParticipantRelationshipRole.Companion.fromJson(json: Map<String, Any?>) : CDMValue<CDMParticipantRelationshipRole> {
    return CDM.fromJson(json)
        .flatMap {
            // A different CDM type from the generic parse becomes Unrecognised, which reports its
            // own schema against SCHEMA.
            val cdmParticipantRelationshipRole = it as? CDMParticipantRelationshipRole
            cdmParticipantRelationshipRole?.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, CDMParticipantRelationshipRole.SCHEMA)
            )
        }
}

fun CDMParticipantRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>) : CDMValue<CDMParticipantRelationshipRole> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val requiredSchema = CDMParticipantRelationshipRole.SCHEMA

            val requiredSchemaVersion = CDMVersion.parse(requiredSchema.version)
            val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)

            // Both the schema name and the class must match exactly for any update to be
            // considered.
            val usingValidSchemaIdentifier = persistedSchema.schema == requiredSchema.schema &&
                    persistedSchema.`class` == requiredSchema.`class`

            // Only schemas of the same or an older major version can be updated
            val canBeUpdated =
                when {
                    // With SCHEMA at 1.0, a persisted 1.x version passes if name and class match.
                    // A persisted 2.0 fails 2 <= 1, and an unparseable version also yields false
                    // and ends as Unrecognised.
                    persistedSchemaVersion != null
                            && requiredSchemaVersion != null
                            && usingValidSchemaIdentifier
                    -> persistedSchemaVersion.major <= requiredSchemaVersion.major
                    else -> false
                }

            when {
                // The !! holds because canBeUpdated is true only after persistedSchemaVersion was
                // checked non-null.
                canBeUpdated
                -> Recognised(updateJson(json, fromSchemaVersion = persistedSchemaVersion!!))
                else
                -> Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, requiredSchema)
                )
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // ref_ManagedBy and lastModified are both optional. Each stays null when its
                // lookup yields null and is otherwise decoded by its own type's fromJson.
                CDMParticipantRelationshipRole(
                    refManagedBy = it.tryLookupOptionalElement("ref_ManagedBy")?.let { CDMRootIdentifier.fromJson(it) },
                    lastModified = it.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
                )
            }
        }
}
