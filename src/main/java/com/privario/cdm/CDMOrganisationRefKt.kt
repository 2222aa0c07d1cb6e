/*
 * Creates and decodes CDMOrganisationRef values, which hold an optional organisation reference and
 * name beside the common entity fields. fromJson relies on the generic CDM.fromJson and keeps only
 * an organisation reference. fromJsonStrict checks the persisted schema, passes the map through
 * updateJson, and only then reads the fields.
 */
package com.privario.cdm

/** Returns a copy with the given fields replaced; the reference to the organisation is kept unless given. */
fun CDMOrganisationRef.copy(
    refOrganisation: CDMRootIdentifier<CDMOrganisation>? = this.refOrganisation,
    name: String? = this.name,
    id: CDMRootIdentifier<CDMOrganisationRef> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMOrganisationRef =
    CDMOrganisationRef(refOrganisation, name, id, rev, lastModified, originator, documentState)

/**
 * If CDM.fromJson builds an entity of another class, the result is Unrecognised, with the original
 * map and an IncompatibleSchema of that entity's schema against CDMOrganisationRef.SCHEMA.
 */
fun CDMOrganisationRef.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMOrganisationRef> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMOrganisationRef)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMOrganisationRef.SCHEMA))
    }

/**
 * Reads the fields once the persisted schema has the same schema and class names and a major
 * version not above the current one.
 */
fun CDMOrganisationRef.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMOrganisationRef> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = CDMOrganisationRef.SCHEMA
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // The schema and class names must match exactly; a mismatch in either rejects the JSON
        // even when the versions agree.
        val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // A null from either version parse fails this test. Otherwise a persisted major equal to
        // or below the current major passes: 1 against 1 passes, but 2 against 1 does not.
        if (persistedVersion != null && currentVersion != null && isSameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            Recognised(CDMOrganisationRef.updateJson(json, persistedVersion))
        } else {
            // The raw map is kept together with both schemas, so the caller can see which schema
            // did not fit.
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Only _id is required. Every other key is optional, so a missing name or organisation
            // reference leaves that field null.
            CDMOrganisationRef(
                refOrganisation = tryLookupOptionalElement("ref_Organisation")?.let { CDMRootIdentifier.fromJson(it) },
                name = tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

// No migrations yet: the JSON is returned unchanged for every schema version
fun CDMOrganisationRef.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
