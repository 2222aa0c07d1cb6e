/*
 * Provides copying and JSON decoding for CDMTaskResponseException outside the class. fromJson goes
 * through the generic CDM decoder and accepts only an entity of this type. fromJsonStrict first
 * checks the persisted schema and major version, then passes accepted JSON through updateJson, and
 * finally builds the object from the fields named in Key.
 */
@file:JvmName("CDMTaskResponseExceptionKt")

package com.privario.cdm

/**
 * Extension functions are resolved by static type, so copy on a subclass instance still builds a
 * plain CDMTaskResponseException; schema is not a parameter because the class fixes it.
 */
fun CDMTaskResponseException.copy(refTaskRequest: CDMOwnedIdentifier<out CDMRecipientTaskRequest>? = this.refTaskRequest, reason: String? = this.reason, refCheckResponse: CDMOwnedIdentifier<out CDMRecipientCheckResponse>? = this.refCheckResponse, belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo, id: CDMRootIdentifier<out CDMTaskResponseException> = this.id, rev: String? = this.rev, lastModified: CDMValue<out CDMAuditData>? = this.lastModified, originator: CDMValue<out CDMAuditData>? = this.originator, documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState): CDMTaskResponseException {
    return CDMTaskResponseException(refTaskRequest = refTaskRequest, reason = reason, refCheckResponse = refCheckResponse, belongsTo = belongsTo, id = id, rev = rev, lastModified = lastModified, originator = originator, documentState = documentState)
}

/**
 * Any entity the generic decoder produces that is not a CDMTaskResponseException becomes
 * Unrecognised, with an IncompatibleSchema pairing that entity's schema with the expected one.
 */
fun CDMTaskResponseException.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMTaskResponseException> {
    return CDM.fromJson(json).flatMap { entity: CDMTypedEntity ->
        when (entity) {
            is CDMTaskResponseException -> entity.asCDMValue
            else -> null
        } ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMTaskResponseException.SCHEMA))
    }
}

fun CDMTaskResponseException.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMTaskResponseException> {
    return json.tryGetSchema().flatMap { persistedSchema: CDMSchema ->
        val schema: CDMSchema = CDMTaskResponseException.SCHEMA
        // Either parse can yield null, and then the document falls to the Unrecognised branch.
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // Accept documents of the same schema whose major version is not newer than the current one
        when {
            // With current version 1.0, a persisted 1.7 or 0.3 is accepted because its major, 1 or
            // 0, is not above 1, while 2.0 is rejected even when schema and class match.
            persistedVersion != null && currentVersion != null && sameSchema && persistedVersion.major <= currentVersion.major ->
                Recognised(CDMTaskResponseException.updateJson(json, persistedVersion))
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson: Map<String, Any?> ->
        compatibleJson.parseJsonCdmValue {
            // belongsTo and id are read with tryLookupElement and are required, while every other
            // field is optional and left null when absent; lastModified and originator are read as
            // objects and decoded as CDMAuditData.
            CDMTaskResponseException(refTaskRequest = tryLookupOptionalElement(CDMTaskResponseException.Key.REF_TASK_REQUEST)?.let { CDMOwnedIdentifier.fromJson(it) }, reason = tryLookupOptionalElement(CDMTaskResponseException.Key.REASON)?.let { String.fromJson(it) }, refCheckResponse = tryLookupOptionalElement(CDMTaskResponseException.Key.REF_CHECK_RESPONSE)?.let { CDMOwnedIdentifier.fromJson(it) }, belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMTaskResponseException.Key.BELONGS_TO)), id = CDMRootIdentifier.fromJson(tryLookupElement(CDMTaskResponseException.Key.ID)), rev = tryLookupOptionalElement(CDMTaskResponseException.Key.REV)?.let { String.fromJson(it) }, lastModified = tryLookupOptionalObject(CDMTaskResponseException.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) }, originator = tryLookupOptionalObject(CDMTaskResponseException.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) }, documentState = tryLookupOptionalElement(CDMTaskResponseException.Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) })
        }
    }
}

// No migrations exist for this schema, so the JSON is returned unchanged
fun CDMTaskResponseException.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    return json
}
