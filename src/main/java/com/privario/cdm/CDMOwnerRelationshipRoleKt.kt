/*
 * Extension functions for CDMOwnerRelationshipRole copy the role, narrow the result of the generic
 * CDM.fromJson to this type, or parse it strictly. The strict path reads the schema embedded in
 * the map and checks its name, class and major version against SCHEMA. Matching JSON then passes
 * through updateJson, and the role is built from its lastModified object; each stage hands its
 * result on with flatMap.
 */
package com.privario.cdm

fun CDMOwnerRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
) : CDMOwnerRelationshipRole {
    return CDMOwnerRelationshipRole(
        lastModified = lastModified
    )
}

fun CDMOwnerRelationshipRole.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion) : Map<String, Any?> {
    // No major version has a branch of its own, so the input map is returned unchanged for every
    // fromSchemaVersion.
    return when (fromSchemaVersion.major) {
        // <editor-fold desc="Supported previous schema versions to be updated">
        else -> json
        // </editor-fold>
    }
}

fun CDMOwnerRelationshipRole.Companion.fromJson(json: Map<String, Any?>) : CDMValue<CDMOwnerRelationshipRole> {
    return CDM.fromJson(json)
        .flatMap {
            // as? yields null when the generic parse produced some other CDM type, and that case
            // becomes Unrecognised, carrying the original json plus the parsed and required
            // schemas.
            val cdmOwnerRelationshipRole = it as? CDMOwnerRelationshipRole
            cdmOwnerRelationshipRole?.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, CDMOwnerRelationshipRole.SCHEMA)
            )
        }
}

fun CDMOwnerRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>) : CDMValue<CDMOwnerRelationshipRole> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val requiredSchema = CDMOwnerRelationshipRole.SCHEMA

            val requiredSchemaVersion = CDMVersion.parse(requiredSchema.version)
            val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)

            // Schema name and class must both match exactly, while the version is checked
            // separately below.
            val usingValidSchemaIdentifier = persistedSchema.schema == requiredSchema.schema &&
                    persistedSchema.`class` == requiredSchema.`class`

            // Only schemas of the same or an older major version can be updated
            val canBeUpdated =
                when {
                    // If either version fails to parse or the identifiers differ, the JSON is
                    // rejected. For example, a persisted major of 2 against a required major of 1
                    // fails 2 <= 1.
                    persistedSchemaVersion != null
                            && requiredSchemaVersion != null
                            && usingValidSchemaIdentifier
                    -> persistedSchemaVersion.major <= requiredSchemaVersion.major
                    else -> false
                }

            when {
                // canBeUpdated is true only after persistedSchemaVersion was checked non-null, so
                // the !! holds here.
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
                // When the optional lookup yields null, lastModified stays null; otherwise the
                // object is decoded by CDMAuditData.fromJson.
                CDMOwnerRelationshipRole(
                    lastModified = it.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
                )
            }
        }
}
