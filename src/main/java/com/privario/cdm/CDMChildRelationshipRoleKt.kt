/*
 * Extension functions for CDMChildRelationshipRole: a copy that can replace lastModified, and two
 * JSON readers. fromJson hands the map to the generic CDM.fromJson and keeps the result only if it
 * is this type. fromJsonStrict checks the embedded schema itself, passes compatible JSON through
 * updateJson, and then builds the entity from its optional lastModified object.
 */
package com.privario.cdm

fun CDMChildRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
) = CDMChildRelationshipRole(
    lastModified = lastModified
)

fun CDMChildRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMChildRelationshipRole> {
    return CDM.fromJson(json).flatMap {
        // A decoded entity of another type, or one whose getAsCDMValue gives null, becomes
        // Unrecognised carrying the raw JSON and both schemas.
        when (it) {
            is CDMChildRelationshipRole -> it.getAsCDMValue() ?: Unrecognised(CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, SCHEMA)
            )
            else -> Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, SCHEMA)
            )
        }
    }
}

fun CDMChildRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMChildRelationshipRole> {
    return tryGetSchema(json)
        .flatMap { schema ->
            val expected = SCHEMA
            val expectedVersion = CDMVersion.parse(expected.version)
            val actualVersion = CDMVersion.parse(schema.version)
            // Schema and class names must match exactly, and only the major version is bounded, so
            // an equal or lower major with any minor is accepted.
            when {
                (actualVersion != null
                        && expectedVersion != null
                        && schema.schema == expected.schema
                        && schema.`class` == expected.`class`
                        && actualVersion.major <= expectedVersion.major) -> Recognised(updateJson(json, actualVersion))
                else -> Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(schema, expected)
                )
            }
        }
        .flatMap { compatibleJson ->
            parseJsonCdmValue(compatibleJson) {
                CDMChildRelationshipRole(
                    lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
                )
            }
        }
}

@Suppress("UNUSED_PARAMETER")
fun CDMChildRelationshipRole.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
