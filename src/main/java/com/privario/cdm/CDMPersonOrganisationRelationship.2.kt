/*
 * Builds and reads the person-to-organisation relationship entity: copy makes a changed instance,
 * fromJson narrows whatever entity the shared CDM.fromJson decoder yields, and fromJsonStrict
 * checks the persisted schema itself, passes the JSON through updateJson and reads each field by
 * key. Failures come back as Unrecognised with an IncompatibleSchema reason naming both schemas.
 */
package com.privario.cdm

/**
 * Every parameter defaults to the receiver's current value, so a caller names only the fields to
 * change and gets a new instance.
 */
public fun CDMPersonOrganisationRelationship.copy(
        refSource: CDMRootIdentifier<CDMPerson> = this.refSource,
        refTarget: CDMRootIdentifier<CDMOrganisation> = this.refTarget,
        relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
        id: CDMRelationshipIdentifier<CDMPersonOrganisationRelationship> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMPersonOrganisationRelationship = CDMPersonOrganisationRelationship(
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
 * A different entity type decoded from the same JSON becomes Unrecognised, keeping the original
 * JSON and that entity's schema.
 */
public fun CDMPersonOrganisationRelationship.Companion.fromJson(json: DtoJson): CDMValue<CDMPersonOrganisationRelationship> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMPersonOrganisationRelationship)?.asCDMValue ?: Unrecognised(
            unparsed = CDMUnrecognisedEntity(json),
            reason = IncompatibleSchema(
                persistedSchema = entity.schema,
                implementedSchema = CDMPersonOrganisationRelationship.SCHEMA
            ))
    }

internal fun CDMPersonOrganisationRelationship.Companion.fromJsonStrict(json: DtoJson): CDMValue<CDMPersonOrganisationRelationship> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val implementedSchema = CDMPersonOrganisationRelationship.SCHEMA
        val implementedVersion = CDMVersion.parse(implementedSchema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Compatible when schema and class match and the persisted major version is not newer than the implemented one
        val compatibleObject = persistedSchema.schema == implementedSchema.schema
                && persistedSchema.`class` == implementedSchema.`class`
                && persistedVersion?.let { implementedVersion?.let { v -> it.major <= v.major } ?: false } ?: false
        // persistedVersion is tested again only so the compiler accepts it as non-null for
        // updateJson; with compatibleObject true it can't be null. A persisted major 2 against an
        // implemented major 1 fails here.
        if (compatibleObject && persistedVersion != null) {
            val updatedJson = CDMPersonOrganisationRelationship.updateJson(
                json,
                persistedVersion
            )
            Recognised(updatedJson)
        } else {
            Unrecognised(
                unparsed = CDMUnrecognisedEntity(json),
                reason = IncompatibleSchema(
                    persistedSchema = persistedSchema,
                    implementedSchema = implementedSchema
                )
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue { jsonMap ->
            CDMPersonOrganisationRelationship(
                refSource = CDMRootIdentifier.fromJson(jsonMap.tryLookupElement("ref_Source")),
                refTarget = CDMRootIdentifier.fromJson(jsonMap.tryLookupElement("ref_Target")),
                relationshipRoles = jsonMap.tryLookupObjectArray("relationshipRoles").map { relationshipRolesElement ->
                    relationshipRolesElement?.let { CDMRelationshipRole.fromJson(it) }
                    ?: Recognised(null)
                },
                id = CDMRelationshipIdentifier.fromJson(jsonMap.tryLookupElement("_id")),
                rev = jsonMap.tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = jsonMap.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = jsonMap.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = jsonMap.tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

/**
 * Called by fromJsonStrict only after the compatibility check passes; it returns the JSON
 * unchanged, so every accepted version is read with the current keys.
 */
internal fun CDMPersonOrganisationRelationship.Companion.updateJson(json: DtoJson, fromSchemaVersion: CDMVersion): DtoJson {
    return json
}
