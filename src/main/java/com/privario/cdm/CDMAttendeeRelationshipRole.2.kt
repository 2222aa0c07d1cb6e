/*
 * Decodes CDMAttendeeRelationshipRole from JSON maps in two ways: fromJson relies on the general
 * CDM decoder and then checks the resulting type, while fromJsonStrict checks the stored schema
 * itself, runs updateJson, then reads only lastModified.
 */
package com.privario.cdm

fun CDMAttendeeRelationshipRole.copy(
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
): CDMAttendeeRelationshipRole =
    CDMAttendeeRelationshipRole(lastModified = lastModified)

fun CDMAttendeeRelationshipRole.Companion.updateJson(
    json: Map<String, Any?>, fromSchemaVersion: CDMVersion,
): Map<String, Any?> {
    // The map comes back unchanged for every fromSchemaVersion, so each accepted version is parsed
    // as if current.
    return json
}

fun CDMAttendeeRelationshipRole.Companion.fromJson(
    json: Map<String, Any?>,
): CDMValue<CDMAttendeeRelationshipRole> =
    CDM.fromJson(json).flatMap { cdm ->
        when (cdm) {
            is CDMAttendeeRelationshipRole -> cdm.asCDMValue
            else -> CDMUnrecognisedEntity(json).let { Unrecognised(it, IncompatibleSchema(cdm.schema, SCHEMA)) }
        }
    }

fun CDMAttendeeRelationshipRole.Companion.fromJsonStrict(
    json: Map<String, Any?>,
): CDMValue<CDMAttendeeRelationshipRole> =
    json.tryGetSchema().flatMap { schema ->
        val currentVersion = CDMVersion.parse(SCHEMA.version)
        val persistedVersion = CDMVersion.parse(schema.version)
        // Only the same schema and class are accepted, and never a newer major version.
        when {
            // A null from either version parse fails this branch, so an unreadable version string
            // ends as Unrecognised.
            persistedVersion != null && currentVersion != null &&
                schema.schema == SCHEMA.schema && schema.class_ == SCHEMA.class_ &&
                persistedVersion.major <= currentVersion.major ->
                Recognised(updateJson(json, persistedVersion))
            else -> CDMUnrecognisedEntity(json).let { Unrecognised(it, IncompatibleSchema(schema, SCHEMA)) }
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // When the lookup yields null, lastModified stays null instead of failing the parse.
            CDMAttendeeRelationshipRole(lastModified = tryLookupOptionalObject("lastModified")
                ?.let { CDMAuditData.fromJson(it) })
        }
    }
