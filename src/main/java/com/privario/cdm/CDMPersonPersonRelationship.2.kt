/*
 * Extension functions that copy a CDMPersonPersonRelationship with some properties replaced and
 * build one from a JSON map as a CDMValue. fromJson hands the map to the generic CDM.fromJson and
 * turns any other entity type into an Unrecognised value that names both schemas. fromJsonStrict
 * reads the persisted schema itself and checks its schema, class and major version. Accepted input
 * goes through updateJson and is then parsed field by field inside parseJsonCdmValue, while
 * rejected input keeps the raw map in CDMUnrecognisedEntity.
 */
package com.privario.cdm

/**
 * Copies a [CDMPersonPersonRelationship], allowing selected properties to be replaced.
 */
fun CDMPersonPersonRelationship.copy(
    refSource: CDMRootIdentifier<CDMPerson> = this.refSource,
    refTarget: CDMRootIdentifier<CDMPerson> = this.refTarget,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
    id: CDMRelationshipIdentifier<CDMPersonPersonRelationship> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) : CDMPersonPersonRelationship {
    // Every parameter defaults to the receiver's current value, so a call with no arguments builds
    // a new instance with the same property values.
    return CDMPersonPersonRelationship(
        refSource = refSource,
        refTarget = refTarget,
        relationshipRoles = relationshipRoles,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

/**
 * The lenient path accepts whatever CDM.fromJson decodes, and only checks afterwards that the
 * result is this relationship type, reporting the decoded entity's schema on a mismatch.
 */
fun CDMPersonPersonRelationship.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMPersonPersonRelationship> {
    return CDM.fromJson(json)
        .flatMap { cdm ->
            when (cdm) {
                is CDMPersonPersonRelationship -> cdm.asCDMValue
                else -> Unrecognised(
                        CDMUnrecognisedEntity(json),
                        IncompatibleSchema(
                            persistedSchema = cdm.schema,
                            expectedSchema = CDMPersonPersonRelationship.SCHEMA
                        )
                )
            }
        }
}

/**
 * Unlike fromJson, the strict path compares schema and version itself before any field is read.
 */
fun CDMPersonPersonRelationship.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMPersonPersonRelationship> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            // Accept the persisted schema if it matches the expected one and its major version is not newer
            val expectedSchema = CDMPersonPersonRelationship.SCHEMA

            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val schemaVersion = CDMVersion.parse(expectedSchema.version)

            val schemaMatches = persistedSchema.schema == expectedSchema.schema && persistedSchema.`class` == expectedSchema.`class`

            // Only major versions are compared, so with an expected version of 2.0 a persisted 1.4
            // or 2.9 is accepted and a 3.0 is rejected. A version string that CDMVersion.parse
            // cannot read gives null and is also rejected.
            if (persistedVersion != null && schemaVersion != null && schemaMatches && persistedVersion.major <= schemaVersion.major) {
                // The persisted version is passed on so that updateJson can choose migrations by
                // the version the data was written with.
                Recognised(CDMPersonPersonRelationship.updateJson(json, persistedVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(
                        persistedSchema = persistedSchema,
                        expectedSchema = expectedSchema
                    )
                )
            }
        }.flatMap { compatibleJson ->
            // Create Kotlin objects from the compatible JSON.
            compatibleJson.parseJsonCdmValue {
                val refSource = CDMRootIdentifier.Companion.fromJson(tryLookupElement("ref_Source"))
                val refTarget = CDMRootIdentifier.Companion.fromJson(tryLookupElement("ref_Target"))
                // A null array element becomes Recognised(null) instead of a parse failure, so the
                // list keeps the array's length and positions.
                val relationshipRoles = tryLookupObjectArray("relationshipRoles").map { element ->
                    element?.let { CDMRelationshipRole.fromJson(it) } ?: Recognised(null)
                }
                // _id, ref_Source and ref_Target are looked up as required elements. _rev,
                // lastModified, originator and documentState are optional, and when they are
                // absent ?.let skips their fromJson and leaves the property null.
                val id = CDMRelationshipIdentifier.Companion.fromJson<CDMPersonPersonRelationship>(tryLookupElement("_id"))
                val rev = tryLookupOptionalElement("_rev")?.let { String.Companion.fromJson(it) }
                val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.Companion.fromJson(it) }
                val originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.Companion.fromJson(it) }
                val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.Companion.fromJson(it) }

                CDMPersonPersonRelationship(
                    refSource = refSource,
                    refTarget = refTarget,
                    relationshipRoles = relationshipRoles,
                    id = id,
                    rev = rev,
                    lastModified = lastModified,
                    originator = originator,
                    documentState = documentState
                )
            }
        }
}

/**
 * In this file the only caller is fromJsonStrict, which calls it after the schema, class and major
 * version checks pass.
 */
fun CDMPersonPersonRelationship.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // No migrations exist yet, so the JSON is returned unchanged.
    return json
}
