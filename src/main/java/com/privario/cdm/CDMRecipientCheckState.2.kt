/*
 * Parses, rebuilds and copies recipient-check state documents held as JSON maps. The lenient
 * reader hands the map to the generic CDM parser and keeps the result only when it is this type.
 * The strict reader first checks the persisted schema name, class and major version against
 * SCHEMA, then passes the map through updateJson before reading each field. Both readers return a
 * CDMValue, so a mismatch becomes Unrecognised carrying the raw JSON rather than a thrown error.
 */
package com.privario.cdm

fun CDMRecipientCheckState.copy(
    state: CDMEnumValue<CDMRecipientCheckWorkflowState> = this.state,
    refResponse: CDMOwnedIdentifier<CDMRecipientCheckResponse>? = this.refResponse,
    refReview: CDMOwnedIdentifier<CDMRecipientCheckClinicalReview>? = this.refReview,
    refConversation: CDMOwnedIdentifier<CDMRecipientCheckConversation>? = this.refConversation,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMRecipientCheckState> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMRecipientCheckState {
    // Arguments are positional, so they must stay in the constructor's parameter order; two
    // same-typed neighbours, such as lastModified and originator, would swap silently if
    // reordered.
    return CDMRecipientCheckState(state, refResponse, refReview, refConversation, belongsTo, id, rev,
        lastModified, originator, documentState)
}

fun CDMRecipientCheckState.Companion.fromJson(json: Map<String, Any>): CDMValue<CDMRecipientCheckState> {
    // The generic parse may yield any entity type; a different type is reported as Unrecognised,
    // pairing that entity's schema with SCHEMA.
    return CDM.fromJson(json).flatMap { entity ->
        val asCDMValue = (entity as? CDMRecipientCheckState)?.asCDMValue
        asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(entity.schema, SCHEMA)
        )
    }
}

fun CDMRecipientCheckState.Companion.fromJsonStrict(json: Map<String, Any>): CDMValue<CDMRecipientCheckState> {
    return json.tryGetSchema().flatMap { persistedSchema ->
        val isCompatible = (persistedSchema.schema == SCHEMA.schema &&
            persistedSchema.`class` == SCHEMA.`class`)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val supportedVersion = CDMVersion.parse(SCHEMA.version)
        // Only the major part is compared, and an unparseable version on either side rejects the
        // document. Persisted 1.4 against supported 2.0 passes, while persisted 3.0 against 2.0 is
        // rejected.
        if (persistedVersion != null && supportedVersion != null && isCompatible &&
                persistedVersion.major <= supportedVersion.major) {
            Recognised(updateJson(json, persistedVersion))
        } else {
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(persistedSchema, SCHEMA)
            )
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // state, belongsTo and _id are looked up as required; every other key is optional and
            // becomes null when absent.
            CDMRecipientCheckState(
                state = CDMRecipientCheckWorkflowState.fromJson(tryLookupElement("state")),
                refResponse = tryLookupOptionalElement("ref_Response")?.let { CDMOwnedIdentifier.fromJson<CDMRecipientCheckResponse>(it) },
                refReview = tryLookupOptionalElement("ref_Review")?.let { CDMOwnedIdentifier.fromJson<CDMRecipientCheckClinicalReview>(it) },
                refConversation = tryLookupOptionalElement("ref_Conversation")?.let { CDMOwnedIdentifier.fromJson<CDMRecipientCheckConversation>(it) },
                belongsTo = CDMRootIdentifier.fromJson<CDMIdentifiableEntity>(tryLookupElement("belongsTo")),
                id = CDMRootIdentifier.fromJson<CDMRecipientCheckState>(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * The map is returned unchanged for every version, so an accepted older major version is read with
 * the current field names.
 */
fun CDMRecipientCheckState.Companion.updateJson(json: Map<String, Any>, fromSchemaVersion: CDMVersion): Map<String, Any> {
    return json
}
