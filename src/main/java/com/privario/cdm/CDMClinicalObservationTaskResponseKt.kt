/*
 * Companion and receiver extensions that copy the response and read it back from JSON maps.
 * fromJson runs the general CDM parser and then demands this concrete type. fromJsonStrict checks
 * the stored schema itself, passes accepted JSON through updateJson, and then builds the object
 * field by field using the Key names. Both return a CDMValue, and a mismatch is reported as
 * Unrecognised with the raw JSON and an IncompatibleSchema pair.
 */
package com.privario.cdm

/**
 * Migration hook that fromJsonStrict calls with the stored version; it returns the map unchanged
 * for every version, so older stored layouts are parsed as they are.
 */
fun CDMClinicalObservationTaskResponse.Companion.updateJson(
    json: Map<String, Any?>,
    @Suppress("unused") fromSchemaVersion: CDMVersion): Map<String, Any?> = json

/**
 * Each argument defaults to this instance's value, so callers pass only what changes; schema is
 * not a parameter because every instance takes the fixed SCHEMA.
 */
fun CDMClinicalObservationTaskResponse.copy(
    refObservation: CDMOwnedIdentifier<out CDMClinicalObservation>? = this.refObservation,
    refTaskRequest: CDMOwnedIdentifier<out CDMRecipientTaskRequest>? = this.refTaskRequest,
    refQuestionnaireResponse: CDMOwnedIdentifier<out CDMQuestionnaireResponse>? = this.refQuestionnaireResponse,
    refCheckResponse: CDMOwnedIdentifier<out CDMRecipientCheckResponse>? = this.refCheckResponse,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMClinicalObservationTaskResponse> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
) : CDMClinicalObservationTaskResponse {

    return CDMClinicalObservationTaskResponse(
        refObservation = refObservation,
        refTaskRequest = refTaskRequest,
        refQuestionnaireResponse = refQuestionnaireResponse,
        refCheckResponse = refCheckResponse,
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

/**
 * If the general parser yields some other entity type, the result becomes Unrecognised, pairing
 * that entity's schema with this SCHEMA.
 */
fun CDMClinicalObservationTaskResponse.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMClinicalObservationTaskResponse> =
    CDM.fromJson(json).flatMap {
        (it as? CDMClinicalObservationTaskResponse)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.`schema`, SCHEMA))
    }

fun CDMClinicalObservationTaskResponse.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMClinicalObservationTaskResponse> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val internalSchema = SCHEMA
            val internalVersion = CDMVersion.parse(internalSchema.`version`)
            val persistedVersion = CDMVersion.parse(persistedSchema.`version`)

            // Acceptance needs both versions to parse and the schema and class strings to match
            // exactly. With the internal version 1.1, a stored 1.7 passes (major 1 <= 1) and goes
            // to updateJson, while a stored 2.0 reaches the else branch.
            if (persistedVersion != null &&
                internalVersion != null &&
                persistedSchema.`schema` == internalSchema.`schema` &&
                persistedSchema.`class` == internalSchema.`class` &&
                persistedVersion.major <= internalVersion.major) {
                // Same schema and class with no newer major version: bring the JSON up to date
                Recognised(updateJson(json, persistedVersion))
            } else {
                // The raw JSON is wrapped unchanged, together with both the stored and the
                // internal schema.
                Unrecognised(CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, internalSchema))
            }
        }
        .flatMap { parseJsonCdmValue(it) {
                // The receiver this is the source for every lookup. belongsTo and id use
                // tryLookupElement to match their non-null types, while every other field uses an
                // optional lookup and is parsed only when present. lastModified and originator are
                // looked up as objects because they are parsed as CDMAuditData.
                CDMClinicalObservationTaskResponse(
                    refObservation = tryLookupOptionalElement(this, CDMClinicalObservationTaskResponse.Key.REF_OBSERVATION)
                        ?.let(CDMOwnedIdentifier.Companion::fromJson),
                    refTaskRequest = tryLookupOptionalElement(this, CDMClinicalObservationTaskResponse.Key.REF_TASK_REQUEST)
                        ?.let(CDMOwnedIdentifier.Companion::fromJson),
                    refQuestionnaireResponse = tryLookupOptionalElement(this, CDMClinicalObservationTaskResponse.Key.REF_QUESTIONNAIRE_RESPONSE)
                        ?.let(CDMOwnedIdentifier.Companion::fromJson),
                    refCheckResponse = tryLookupOptionalElement(this, CDMClinicalObservationTaskResponse.Key.REF_CHECK_RESPONSE)
                        ?.let(CDMOwnedIdentifier.Companion::fromJson),
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(this, CDMClinicalObservationTaskResponse.Key.BELONGS_TO)),
                    id =  CDMRootIdentifier.fromJson(tryLookupElement(this, CDMClinicalObservationTaskResponse.Key.ID)),
                    rev = tryLookupOptionalElement(this, CDMClinicalObservationTaskResponse.Key.REV)?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject(this, CDMClinicalObservationTaskResponse.Key.LAST_MODIFIED)
                            ?.let(CDMAuditData.Companion::fromJson),
                    originator = tryLookupOptionalObject(this, CDMClinicalObservationTaskResponse.Key.ORIGINATOR)
                            ?.let(CDMAuditData.Companion::fromJson),
                    documentState = tryLookupOptionalElement(this, CDMClinicalObservationTaskResponse.Key.DOCUMENT_STATE)
                            ?.let(CDMDocumentState.Companion::fromJson)
                )
            }
        }
