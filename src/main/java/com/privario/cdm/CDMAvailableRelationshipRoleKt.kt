package com.privario.cdm

/**
 * Creates copy of this [CDMAvailableRelationshipRole] with specified fields updated.
 */
fun CDMAvailableRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified
) = CDMAvailableRelationshipRole(lastModified)

/**
 * Creates a [CDMAvailableRelationshipRole] from a JSON [Map].
 *
 * This will fail if [json] is not (or does not contain) a valid [CDMEntity].
 */
fun CDMAvailableRelationshipRole.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAvailableRelationshipRole> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMAvailableRelationshipRole)
            ?.getAsCDMValue()
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMAvailableRelationshipRole.SCHEMA))
    }

/**
 * Creates a [CDMAvailableRelationshipRole] from a JSON [Map].
 *
 * This will fail if [json] is not a valid [CDMAvailableRelationshipRole].
 */
internal fun CDMAvailableRelationshipRole.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAvailableRelationshipRole> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val version = CDMVersion.parse(SCHEMA.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val isSchemaCompatible = persistedSchema.schema == SCHEMA.schema && persistedSchema.`class` == SCHEMA.`class`
            // Accepts only a matching schema and class whose persisted major version is not newer
            // than this code's, so with "1.0" here "1.7" passes and "2.0" is rejected. Minor
            // versions are not compared, and an unparseable version on either side is rejected.
            if (persistedVersion != null && version != null && isSchemaCompatible && persistedVersion.major <= version.major) {
                Recognised(updateJson(json, persistedVersion))
            } else {
                // The original map is kept in the unrecognised entity, so the incoming data is
                // carried along rather than dropped.
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, SCHEMA))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                CDMAvailableRelationshipRole(
                    lastModified = it.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
                )
            }
        }

/**
 * Update [json] with expected schema-version.
 *
 * @param json JSON representation to be updated
 * @param fromSchemaVersion the current schema-version of [json]
 *
 * @return migrated JSON representation
 */
@Suppress("UNUSED_PARAMETER")
fun CDMAvailableRelationshipRole.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migrations exist yet, so every accepted version is returned unchanged.
    return json
}
