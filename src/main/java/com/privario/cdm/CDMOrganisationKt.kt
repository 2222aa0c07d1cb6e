/*
 * Builds and reads CDMOrganisation values: copy keeps the reference subtype, fromJson accepts
 * whatever CDM.fromJson yields if it is an organisation, and fromJsonStrict checks schema, class
 * and major version, passes the map through updateJson, then parses the fields. Any mismatch
 * becomes Unrecognised and keeps the raw JSON.
 */
package com.privario.cdm

fun CDMOrganisation.copy(
    name: String? = this.name,
    id: CDMRootIdentifier<CDMOrganisation> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMOrganisation =
    when (this) {
        is CDMOrganisationRef -> {
            // A reference organisation goes through its own copy overload so refOrganisation
            // carries over, and the root identifier is rebuilt from id.value to fit that overload.
            copy(
                refOrganisation,
                name,
                id.value.toCdmIdentifier(),
                rev,
                lastModified,
                originator,
                documentState
            )
        }
        else -> {
            // Any other receiver, including other subclasses, comes back as a plain
            // CDMOrganisation.
            CDMOrganisation(
                name = name,
                id = id,
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState
            )
        }
    }

fun CDMOrganisation.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMOrganisation> {
    // If the generic reader yields another entity type, the result is Unrecognised, pairing that
    // entity's schema with this type's SCHEMA.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMOrganisation)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }
}

fun CDMOrganisation.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMOrganisation> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = SCHEMA
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // Older or equal major versions of the same schema can be read after migration
        if (persistedVersion != null && currentVersion != null && isSameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            Recognised(updateJson(json, persistedVersion))
        } else {
            // Reached on a schema or class mismatch, on a version that does not parse, or on a
            // newer major: persisted 3.0 read by current 2.1 lands here, but 1.x read by 2.1 is
            // accepted.
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // Only _id uses tryLookupElement, so it must be present, while every other field is
            // left null when absent.
            CDMOrganisation(
                name = tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

// The JSON is returned unchanged for every schema version
fun CDMOrganisation.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {

    return json
}
