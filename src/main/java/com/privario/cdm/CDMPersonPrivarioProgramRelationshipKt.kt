/*
 * Adds copying and JSON decoding for person-to-program relationships. fromJson relies on the
 * generic CDM decoder and only checks the resulting type. fromJsonStrict checks the document's
 * schema itself, passes compatible input through updateJson, then reads each field by its key.
 */
package com.privario.cdm

/**
 * Works like a data-class copy: each parameter defaults to the current value, so only the named
 * arguments change.
 */
fun CDMPersonPrivarioProgramRelationship.copy(
    refSource: CDMRootIdentifier<CDMPerson> = this.refSource,
    refTarget: CDMRootIdentifier<CDMPrivarioProgram> = this.refTarget,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
    id: CDMRelationshipIdentifier<CDMPersonPrivarioProgramRelationship> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMPersonPrivarioProgramRelationship(
    refSource,
    refTarget,
    relationshipRoles,
    id,
    rev,
    lastModified,
    originator,
    documentState
)

/**
 * If the generic decoder yields any other entity type, the result is Unrecognised, reporting that
 * entity's schema against SCHEMA; decoder failures pass through flatMap untouched.
 */
fun CDMPersonPrivarioProgramRelationship.Companion.fromJson(
    json: Map<String, Any?>
): CDMValue<CDMPersonPrivarioProgramRelationship> =
    CDM.fromJson(json).flatMap {
        (it as? CDMPersonPrivarioProgramRelationship)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))
    }

fun CDMPersonPrivarioProgramRelationship.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMPersonPrivarioProgramRelationship> =
    json.tryGetSchema().flatMap { schema ->
        val actualSchema = SCHEMA
        val actualVersion = CDMVersion.parse(actualSchema.version)
        val requestedVersion = CDMVersion.parse(schema.version)

        val isCompatibleSchema = schema.schema == actualSchema.schema &&
            schema.`class` == actualSchema.`class`

        // Only a matching schema name and class with a major version no newer than SCHEMA's is
        // accepted. With SCHEMA at 1.3, a document at 1.0 passes, 2.0 fails, and a version that
        // won't parse on either side also fails.
        if (requestedVersion != null && actualVersion != null &&
            isCompatibleSchema &&
            requestedVersion.major <= actualVersion.major
        ) {
            // Migration runs before parsing and receives the requested version, so the field
            // lookups below see the migrated map.
            Recognised(updateJson(json, requestedVersion))
        } else {
            // Unrecognised
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(schema, actualSchema)
            )
        }
    }.flatMap {
        // Required keys go through tryLookupElement or tryLookupObjectArray, while optional
        // lookups can give null and leave that property null. A null entry inside
        // relationshipRoles becomes a Recognised null.
        it.parseJsonCdmValue {
            CDMPersonPrivarioProgramRelationship(
                CDMRootIdentifier.fromJson(it.tryLookupElement("ref_Source")),
                CDMRootIdentifier.fromJson(it.tryLookupElement("ref_Target")),
                it.tryLookupObjectArray("relationshipRoles").map { it?.let { CDMRelationshipRole.fromJson(it) } ?: Recognised(null) },
                CDMRelationshipIdentifier.fromJson(it.tryLookupElement("_id")),
                it.tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                it.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                it.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                it.tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

///////////////////////////////////////////////////////////////////////////
// CDMEntity schema migration
///////////////////////////////////////////////////////////////////////////

fun CDMPersonPrivarioProgramRelationship.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
