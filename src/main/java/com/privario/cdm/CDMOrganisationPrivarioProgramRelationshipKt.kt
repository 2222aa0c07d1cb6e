/*
 * Builds, copies and parses CDMOrganisationPrivarioProgramRelationship values. copy rebuilds an
 * instance with any fields replaced. fromJson relies on the generic CDM.fromJson and then checks
 * the resulting type. fromJsonStrict checks the schema itself, runs updateJson, and then reads
 * each field with the lookup helpers. Both parsers report a mismatch as Unrecognised with
 * IncompatibleSchema and do not throw.
 */
package com.privario.cdm

/**
 * copy always constructs this exact class, so copying a subclass instance gives a plain
 * CDMOrganisationPrivarioProgramRelationship; schema is not a parameter because the constructor
 * sets it.
 */
public fun CDMOrganisationPrivarioProgramRelationship.copy(refSource: CDMRootIdentifier<CDMOrganisation> = this.refSource, refTarget: CDMRootIdentifier<CDMPrivarioProgram> = this.refTarget, relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles, id: CDMRelationshipIdentifier<CDMOrganisationPrivarioProgramRelationship> = this.id, rev: String? = this.rev, lastModified: CDMValue<CDMAuditData>? = this.lastModified, originator: CDMValue<CDMAuditData>? = this.originator, documentState: CDMEnumValue<CDMDocumentState>? = this.documentState): CDMOrganisationPrivarioProgramRelationship = CDMOrganisationPrivarioProgramRelationship(refSource = refSource, refTarget = refTarget, relationshipRoles = relationshipRoles, id = id, rev = rev, lastModified = lastModified, originator = originator, documentState = documentState)

/**
 * An entity of any other class is rejected, and a matching entity is still rejected when its
 * asCDMValue is null.
 */
public fun CDMOrganisationPrivarioProgramRelationship.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMOrganisationPrivarioProgramRelationship> = CDM.fromJson(json).flatMap { entity -> when (entity) {
        is CDMOrganisationPrivarioProgramRelationship -> entity.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json),
            IncompatibleSchema(entity.schema, CDMOrganisationPrivarioProgramRelationship.SCHEMA))
        else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema,
            CDMOrganisationPrivarioProgramRelationship.SCHEMA))
    }
}

public fun CDMOrganisationPrivarioProgramRelationship.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMOrganisationPrivarioProgramRelationship> =
    json.tryGetSchema().flatMap { schema ->
        val thisSchema: CDMSchemaFor<CDMOrganisationPrivarioProgramRelationship> = CDMOrganisationPrivarioProgramRelationship.SCHEMA
        // If either version string fails to parse, the null result makes the check below reject
        // the JSON.
        val thisVersion: CDMVersion? = CDMVersion.parse(thisSchema.version)
        val otherVersion: CDMVersion? = CDMVersion.parse(schema.version)
        // Accepted only when schema name and class are equal and this major is at least the
        // incoming major. For example, an incoming major of 2 against this schema's major of 1 is
        // rejected, while an equal or lower major goes on to updateJson.
        if (schema.schema != thisSchema.schema || schema.`class` != thisSchema.`class` || thisVersion == null || otherVersion == null ||
            thisVersion.major < otherVersion.major) Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(schema, thisSchema))
        else Recognised(CDMOrganisationPrivarioProgramRelationship.updateJson(json = json,
            fromSchemaVersion = otherVersion))
    }.flatMap { jsonCompatible -> jsonCompatible.parseJsonCdmValue {
        // Required fields use tryLookupElement, and optional ones use tryLookupOptional… with
        // ?.let, so a missing optional key becomes null. Null entries inside the roles array
        // become Recognised(null) instead of failing.
        CDMOrganisationPrivarioProgramRelationship(refSource = this.tryLookupElement(CDMOrganisationPrivarioProgramRelationship.Key.REF_SOURCE).let(CDMRootIdentifier.Companion::fromJson),
            refTarget = this.tryLookupElement(CDMOrganisationPrivarioProgramRelationship.Key.REF_TARGET).let(CDMRootIdentifier.Companion::fromJson),
            relationshipRoles = this.tryLookupObjectArray(CDMOrganisationPrivarioProgramRelationship.Key.RELATIONSHIP_ROLES).map { jsObject ->
            jsObject?.let(CDMRelationshipRole.Companion::fromJson) ?: Recognised(null)
        }, id = this.tryLookupElement(CDMOrganisationPrivarioProgramRelationship.Key.ID).let(CDMRelationshipIdentifier.Companion::fromJson),
            rev = this.tryLookupOptionalElement(CDMOrganisationPrivarioProgramRelationship.Key.REV)?.let(String.Companion::fromJson),
            lastModified = this.tryLookupOptionalObject(CDMOrganisationPrivarioProgramRelationship.Key.LAST_MODIFIED)?.let(CDMAuditData.Companion::fromJson),
            originator = this.tryLookupOptionalObject(CDMOrganisationPrivarioProgramRelationship.Key.ORIGINATOR)?.let(CDMAuditData.Companion::fromJson),
            documentState = this.tryLookupOptionalElement(CDMOrganisationPrivarioProgramRelationship.Key.DOCUMENT_STATE)?.let(CDMDocumentState.Companion::fromJson))
    }
}

/**
 * Every fromSchemaVersion currently gets the input map back unchanged, so accepted older versions
 * are parsed as they are.
 */
public fun CDMOrganisationPrivarioProgramRelationship.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
