/*
 * Extension functions give CDMRecipientCheckResponse a copy with per-field overrides, a lenient
 * fromJson and a strict fromJsonStrict. The lenient path lets CDM.fromJson pick the entity type
 * and then checks that the result is this type. The strict path reads the persisted schema first
 * and rejects any mismatch. It then passes the map through updateJson and builds the response
 * field by field, so updateJson always runs before any field is read.
 */
package com.privario.cdm

/**
 * Each parameter defaults to this instance's value, so callers name only the fields they change.
 * The arguments go to the constructor by position, so their order must match its parameter order.
 */
fun CDMRecipientCheckResponse.copy(
    start: CDMDateTime = this.start,
    end: CDMDateTime = this.end,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMRecipientCheckResponse> = this.id,
    rev: String? = this.rev,
    lastModified: CDMAuditDataValueOrNull = this.lastModified,
    originator: CDMAuditDataValueOrNull = this.originator,
    documentState: CDMDocumentStateValueOrNull = this.documentState,
): CDMRecipientCheckResponse =
    CDMRecipientCheckResponse(start, end, belongsTo, id, rev, lastModified, originator, documentState)

/**
 * If CDM.fromJson yields some other entity type, the original map is kept in an Unrecognised value
 * whose IncompatibleSchema pairs that entity's schema with this type's schema.
 */
fun CDMRecipientCheckResponse.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRecipientCheckResponse> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMRecipientCheckResponse)?.asCDMValue
            ?: Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(entity.schema, CDMRecipientCheckResponse.SCHEMA))
    }

/**
 * Returns the same map, cast to RawMap, whatever fromSchemaVersion is.
 */
fun CDMRecipientCheckResponse.Companion.updateJson(json: Map<String, Any?>,
                                                   fromSchemaVersion: CDMVersion): RawMap {
    @Suppress("UNCHECKED_CAST")
    return json as RawMap
}

// Accepts only JSON whose schema matches and whose major version is not newer than the
// current one; the JSON is passed through updateJson before parsing.
fun CDMRecipientCheckResponse.Companion.fromJsonStrict(json: Map<String, Any?>):
        CDMValue<CDMRecipientCheckResponse> = json
    .tryGetSchema()
    .flatMap { persistedSchema ->
        val schema = CDMRecipientCheckResponse.SCHEMA
        // A version string that does not parse gives null here, and a null on either side sends
        // the input to Unrecognised.
        val current = CDMVersion.parse(schema.version)
        val updated = CDMVersion.parse(persistedSchema.version)

        // Only the major number is compared. If the current major is 1, a persisted "1.9" passes
        // and "2.0" is rejected.
        if (updated == null ||
                current == null ||
                persistedSchema.schema != schema.schema ||
                persistedSchema.`class` != schema.`class` ||
                updated.major > current.major
        ) {
            Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, schema))
        } else {
            Recognised(CDMRecipientCheckResponse.updateJson(json, updated))
        }
    }
    .flatMap { compatibleJson ->
        parseJsonCdmValue(compatibleJson) {
            // start, end, belongsTo and _id are looked up as required. The other keys may be
            // absent and then become null, and lastModified and originator must be JSON objects.
            CDMRecipientCheckResponse(
                    start = CDMDateTime.fromJson(tryLookupElement("start")),
                    end = CDMDateTime.fromJson(tryLookupElement("end")),
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    rev = tryLookupOptionalElement("_rev")?.let { j ->
                        String.fromJson(j)
                    },
                    lastModified = tryLookupOptionalObject("lastModified")?.let { j ->
                        CDMAuditData.fromJson(j)
                    },
                    originator = tryLookupOptionalObject("originator")?.let { j ->
                        CDMAuditData.fromJson(j)
                    },
                    documentState = tryLookupOptionalElement("documentState")?.let { j ->
                        CDMDocumentState.fromJson(j)
                    })
        }
    }
