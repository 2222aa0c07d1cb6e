/*
 * Builds CDMDependentRelationshipRole values from JSON maps and copies existing ones. fromJson
 * accepts any entity the general CDM decoder yields, but only if it is this type. fromJsonStrict
 * first checks the persisted schema, passes matching JSON through updateJson, and then reads
 * lastModified.
 */
@file:JvmName("CDMDependentRelationshipRoleKt")

package com.privario.cdm

fun CDMDependentRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDependentRelationshipRole> {

    // A decoded entity of any other type becomes Unrecognised, holding the raw JSON and both
    // schemas.
    return CDM
        .fromJson(json)
        .flatMap { entity ->
            (entity as? CDMDependentRelationshipRole)?.asCDMValue
                ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMDependentRelationshipRole.SCHEMA))
        }
}

fun CDMDependentRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>):
        CDMValue<CDMDependentRelationshipRole> {

    return json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = CDMDependentRelationshipRole.SCHEMA

            val current = CDMVersion.parse(schema.version)
            val persisted = CDMVersion.parse(persistedSchema.version)
            val sameType = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

            // The minor version is ignored: persisted 1.5 passes against current 1.1, but 2.0 is
            // rejected. A null parse on either side is also rejected.
            if (persisted != null && current != null && sameType && persisted.major <= current.major) {

                Recognised(updateJson(json, persisted))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                CDMDependentRelationshipRole(
                    tryLookupOptionalObject(CDMDependentRelationshipRole.Key.LAST_MODIFIED)?.run { CDMAuditData.fromJson(this)  },
                )
            }
        }
}

/**
 * Returns the input map unchanged for every persisted version.
 */
fun CDMDependentRelationshipRole.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {

    // Describe any changes from persisted version here. If field changes name in 2.0
    var mutableJson = json

    return mutableJson
}

fun CDMDependentRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified) = CDMDependentRelationshipRole(
    lastModified)
