/*
 * Builds CDMUserRelationshipRole values from JSON maps. fromJson relies on the general CDM decoder
 * and rejects any other entity type. fromJsonStrict checks the schema itself, migrates through
 * updateJson, then reads the optional lastModified field.
 */
package com.privario.cdm

fun CDMUserRelationshipRole.copy(lastModified: CDMValue<CDMAuditData>? = this.lastModified): CDMUserRelationshipRole =
    CDMUserRelationshipRole(lastModified)

fun CDMUserRelationshipRole.Companion.fromJson(json: JsonMap): CDMValue<CDMUserRelationshipRole> =
    CDM.fromJson(json)
        .flatMap { (it as? CDMUserRelationshipRole)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMUserRelationshipRole.SCHEMA)) }

fun CDMUserRelationshipRole.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMUserRelationshipRole> =
    json.tryGetSchema()
    .flatMap {
        val current = CDMVersion.parse(SCHEMA.version)
        val persisted = CDMVersion.parse(it.version)
        // Older or equal major versions pass but newer ones do not; with current 2.0, persisted
        // 1.7 passes while 3.0, or an unparsable version, gives IncompatibleSchema.
        if (persisted != null && current != null && (it.schema == SCHEMA.schema) && (it.`class` == SCHEMA.`class`) && (persisted.major <= current.major))
            Recognised(this.updateJson(json, persisted))
        else
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it, SCHEMA))
    }
    .flatMap {
        it.parseJsonCdmValue {
            CDMUserRelationshipRole(tryLookupOptionalObject("lastModified")?.let(CDMAuditData.Companion::fromJson))
        }
    }

/**
 * Every major version falls to else, so the JSON comes back unchanged.
 */
fun CDMUserRelationshipRole.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap =
    when (fromSchemaVersion.major) { else -> json }
