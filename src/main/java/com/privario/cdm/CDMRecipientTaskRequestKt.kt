package com.privario.cdm

/**
 * Copies [CDMRecipientTaskRequest] by replacing parameter(s).
 *
 * @param name Name of the recipient task.
 * @param belongsTo Root identifier of the recipient this recipient task belongs to.
 * @param id Unique identifier of the latest version of the recipient task.
 * @param rev Revision number of the recipient task.
 * @param lastModified Date and time the recipient task was last modified.
 * @param originator Authorised entity information the recipient task originated at.
 * @param documentState Document state (draft or final) of the recipient task.
 *
 * @return The equivalent [CDMRecipientTaskRequest] copy with amended parameters.
 */
fun CDMRecipientTaskRequest.copy(name: String? = this.name,
                                 belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
                                 id: CDMRootIdentifier<CDMRecipientTaskRequest> = this.id,
                                 rev: String? = this.rev,
                                 lastModified: CDMValue<CDMAuditData>? = this.lastModified,
                                 originator: CDMValue<CDMAuditData>? = this.originator,
                                 documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMRecipientTaskRequest {
    // Subclasses are routed to their own copy so the result keeps its runtime type and
    // subclass-only fields. The id is rebuilt from its value because it is typed to the base
    // class.
    return when (this) {
        is CDMImpedanceCheckRequest -> copy(stimulationMode, name, belongsTo, id.value.toCdmIdentifier(),
            rev, lastModified, originator, documentState)
        is CDMDigitTripletTestTaskRequest -> copy(algorithm, name, belongsTo, id.value.toCdmIdentifier(),
            rev, lastModified, originator, documentState)
        is CDMAidedAudiogramTaskRequest -> copy(algorithm, refQuestionnaire, name, belongsTo,
            id.value.toCdmIdentifier(), rev, lastModified, originator, documentState)
        is CDMQuestionnaireTaskRequest -> copy(refQuestionnaire, name, belongsTo, id.value.toCdmIdentifier(),
            rev, lastModified, originator, documentState)
        is CDMPhotographTaskRequest -> copy(name, belongsTo, id.value.toCdmIdentifier(),
            rev, lastModified, originator, documentState)
        is CDMComplianceCheckRequest -> copy(name, belongsTo, id.value.toCdmIdentifier(),
            rev, lastModified, originator, documentState)
        else -> CDMRecipientTaskRequest(name, belongsTo, id, rev, lastModified, originator, documentState)
    }
}

/**
 * Attempts to construct a [CDMValue] [CDMRecipientTaskRequest] from raw JSON.
 *
 * @param json JSON to parse.
 *
 * @return An instance of [CDMValue] containing the response or failure information if this fails.
 */
fun CDMRecipientTaskRequest.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRecipientTaskRequest> {
    // A successful parse is accepted only if the entity is this class or a subclass. Any other
    // entity becomes Unrecognised with IncompatibleSchema, naming the schema it was found to have.
    return CDM.fromJson(json).flatMap { entity -> (entity as? CDMRecipientTaskRequest)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMRecipientTaskRequest.SCHEMA)) }
}

/**
 * Update a [CDMRecipientTaskRequest] in raw JSON, representing a [fromSchemaVersion] previous schema, to the latest schema.
 *
 * @param json JSON to update.
 *
 * @param fromSchemaVersion The schema version of the raw JSON we are updating.
 * @return Updated JSON.
 */
fun CDMRecipientTaskRequest.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // JSON is returned unchanged for every version.
    return json
}

/**
 * Attempts to construct a [CDMValue] [CDMRecipientTaskRequest] from raw JSON.
 *
 * If this [json] is a previous major revision and we have update changes to apply, it will attempt
 * to update this data to the latest format before returning this value.
 *
 * @param json JSON to parse.
 *
 * @return An instance of [CDMValue] containing the response or failure information if this fails.
 */
fun CDMRecipientTaskRequest.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRecipientTaskRequest> {
    val compatibleJson = json.tryGetSchema().flatMap { persistedSchema ->
        val latestSchema = CDMRecipientTaskRequest.SCHEMA
        val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)
        val latestSchemaVersion = CDMVersion.parse(latestSchema.version)
        // Type identity uses the schema and class names only. Versions are checked separately
        // below.
        val sameSchemaType = (persistedSchema.schema == latestSchema.schema) &&
                (persistedSchema.`class` == latestSchema.`class`)

        // Both versions must parse. Any major up to the latest is accepted, and minor differences
        // are ignored. With latest "1.0", persisted "1.4" passes while "2.0" is rejected.
        if (persistedSchemaVersion != null &&
            latestSchemaVersion != null &&
            sameSchemaType &&
            persistedSchemaVersion.major <= latestSchemaVersion.major) {

            Recognised(updateJson(json, persistedSchemaVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, latestSchema))
        }
    }

    // This always builds the base class, even when the JSON came from a subclass. belongsTo and
    // _id are required; the other fields become null when absent.
    return compatibleJson.flatMap { json ->
        json.parseJsonCdmValue {
            CDMRecipientTaskRequest(
                tryLookupOptionalElement(CDMRecipientTaskRequest.Key.NAME)?.let { String.fromJson(it) },
                CDMRootIdentifier.fromJson(tryLookupElement(CDMRecipientTaskRequest.Key.BELONGS_TO)),
                CDMRootIdentifier.fromJson(tryLookupElement(CDMRecipientTaskRequest.Key.ID)),
                tryLookupOptionalElement(CDMRecipientTaskRequest.Key.REV)?.let { String.fromJson(it) },
                tryLookupOptionalObject(CDMRecipientTaskRequest.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                tryLookupOptionalObject(CDMRecipientTaskRequest.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                tryLookupOptionalElement(CDMRecipientTaskRequest.Key.DOCUMENT_STATE)
                    ?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}
