/*
 * Extension functions for CDMFeatureCountryRelationship that copy an instance and turn a JSON
 * object back into one. fromJson hands the whole object to the generic CDM.fromJson and keeps the
 * result only if it is this type. fromJsonStrict first checks the embedded schema header, then
 * runs the object through updateJson, and only then reads each field. updateJson returns its input
 * unchanged, so every accepted version is read with the current field names.
 */
package com.privario.cdm

/**
 * Every parameter defaults to this instance's value, so callers name only the fields they want to
 * change and the original is left as it is.
 */
fun CDMFeatureCountryRelationship.copy(
    refSource: CDMRootIdentifier<out CDMPrivarioFeature> = this.refSource,
    refTarget: CDMRootIdentifier<out CDMCountry> = this.refTarget,
    relationshipRoles: List<CDMValue<CDMRelationshipRole>> = this.relationshipRoles,
    id: CDMRelationshipIdentifier<out CDMFeatureCountryRelationship> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMFeatureCountryRelationship = CDMFeatureCountryRelationship(refSource, refTarget, relationshipRoles, id, rev, lastModified, originator, documentState)

fun CDMFeatureCountryRelationship.Companion.fromJson(json: JsonObject): CDMValue<CDMFeatureCountryRelationship> {
    // CDM.fromJson picks the concrete type from the JSON. Any other type is turned into
    // Unrecognised, keeping the original JSON and recording both the found schema and SCHEMA.
    return CDM.fromJson(json).flatMap {
        (it as? CDMFeatureCountryRelationship)?.asCDMValue()
            ?: Unrecognised(
                value = CDMUnrecognisedEntity(json),
                cause = IncompatibleSchema(it.schema, SCHEMA)
            )
    }
}

fun CDMFeatureCountryRelationship.Companion.fromJsonStrict(json: JsonObject): CDMValue<CDMFeatureCountryRelationship> {
    return json.tryGetSchema().flatMap { jsonSchema ->
        val currentVersion = CDMVersion.parse(SCHEMA.version)
        // Either parse can give null; a null on either side fails the check below and ends in
        // Unrecognised.
        val jsonVersion = CDMVersion.parse(jsonSchema.version)
        // Same schema and type, and not written by a newer major version
        val isSameType = jsonSchema.schema == SCHEMA.schema && jsonSchema.type == SCHEMA.type
        // Only major versions are compared. If the current major is 2, JSON with major 1 or 2 is
        // accepted, while major 3 is rejected as written by a newer model.
        if (jsonVersion != null && currentVersion != null && isSameType && jsonVersion.major <= currentVersion.major) {
            Recognised(updateJson(json, jsonVersion))
        }
        else {
            Unrecognised(
                value = CDMUnrecognisedEntity(json),
                cause = IncompatibleSchema(jsonSchema, SCHEMA)
            )
        }
    }.flatMap { updatedJson ->
        updatedJson.parseJsonCdmValue { obj ->
            CDMFeatureCountryRelationship(
                refSource = CDMRootIdentifier.fromJson(obj.tryLookupElement("ref_Source")),
                refTarget = CDMRootIdentifier.fromJson(obj.tryLookupElement("ref_Target")),
                relationshipRoles = obj.tryLookupObjectArray("relationshipRoles").map {
                    // A null entry in the relationshipRoles array becomes Recognised(null) rather
                    // than failing the whole array.
                    it?.let { CDMRelationshipRole.fromJson(it) } ?: Recognised(null)
                },
                id = CDMRelationshipIdentifier.fromJson(obj.tryLookupElement("_id")),
                rev = obj.tryLookupOptionalElement("_rev")?.let { elem -> String.fromJson(elem) },
                lastModified = obj.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = obj.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = obj.tryLookupOptionalElement("documentState")?.let { elem -> CDMDocumentState.fromJson(elem) }
            )
        }
    }
}

/**
 * Returns the JSON as given, whatever fromSchemaVersion is.
 */
fun CDMFeatureCountryRelationship.Companion.updateJson(json: JsonObject, fromSchemaVersion: CDMVersion) = json
