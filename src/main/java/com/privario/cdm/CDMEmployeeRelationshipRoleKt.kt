/*
 * Decodes and copies CDMEmployeeRelationshipRole values. fromJson relies on the shared CDM decoder
 * and then narrows its result. fromJsonStrict checks the persisted schema itself, passes
 * compatible JSON through updateJson, and only then builds the object field by field. A failure at
 * any step becomes the CDMValue result instead of a new object.
 */
package com.privario.cdm

/**
 * Both parameters default to the receiver's values, so only the named arguments change; the list
 * and audit references are handed to the constructor as they are.
 */
fun CDMEmployeeRelationshipRole.copy(

    roles: kotlin.collections.List<CDMEnumValue<CDMEmployeeRole>>? = this.roles,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified

)

        : CDMEmployeeRelationshipRole = CDMEmployeeRelationshipRole(roles, lastModified)

/**
 * If the shared decoder yields some other entity type, the result is Unrecognised, keeping the
 * original JSON and setting that entity's schema against this class's SCHEMA.
 */
fun CDMEmployeeRelationshipRole.Companion.fromJson(json: Map<CDMJsonKey, CDMJson>)
        : CDMValue<CDMEmployeeRelationshipRole>
        = CDM.fromJson(json).flatMap { entity ->
    (entity as? CDMEmployeeRelationshipRole)
        ?.asCDMValue
        ?: Unrecognised(CDMUnrecognisedEntity(json),
        IncompatibleSchema(entity.schema, CDMEmployeeRelationshipRole.SCHEMA))
}

/**
 * JSON is rejected when either version string does not parse, when the schema or class name
 * differs, or when the persisted major version is newer than the current one.
 */
fun CDMEmployeeRelationshipRole.Companion.fromJsonStrict(json: Map<CDMJsonKey, CDMJson>)
        : CDMValue<CDMEmployeeRelationshipRole>
        = tryGetSchema(json)
    .flatMap { persistedSchema ->
        val currentSchema = CDMEmployeeRelationshipRole.SCHEMA

        val v1 = CDMVersion.parse(currentSchema.version)
        val v2 = CDMVersion.parse(persistedSchema.version)

        val sameSchema = persistedSchema.schema == currentSchema.schema
                                && persistedSchema.`class` == currentSchema.`class`

        // Only the same schema with a major version not newer than the current one is accepted
        if (v2 != null && v1 != null && sameSchema && v2.major <= v1.major)
            Recognised(CDMEmployeeRelationshipRole
                .updateJson(json, v2))
        else
            Unrecognised(CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, currentSchema))
    }
    .flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // A missing roles key gives null; each present element goes through
            // CDMEmployeeRole.fromJson, so an unknown role string becomes an unrecognised entry
            // rather than a failure.
            CDMEmployeeRelationshipRole(
                roles = tryLookupOptionalElementArray(this, "roles")
                            ?.map(CDMEmployeeRole.Companion::fromJson),
                lastModified = tryLookupOptionalObject(this, "lastModified")
                            ?.let(CDMAuditData.Companion::fromJson)
            )
        }
    }

/**
 * Every version maps to the same JSON, so compatible input reaches the parser unchanged.
 */
fun CDMEmployeeRelationshipRole.Companion.updateJson(json: Map<CDMJsonKey, CDMJson>, fromSchemaVersion: CDMVersion)
        : Map<CDMJsonKey, CDMJson>
        = json
