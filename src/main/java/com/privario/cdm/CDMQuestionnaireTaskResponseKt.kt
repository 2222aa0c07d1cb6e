/*
 * Extension functions that copy and parse CDMQuestionnaireTaskResponse values. `copy` builds a new
 * instance in which only the named arguments differ. `fromJson` parses through the generic
 * `CDM.fromJson` and then narrows the result to this type. `fromJsonStrict` first checks the
 * persisted schema against `SCHEMA`, then passes the map through `updateJson`, and only then reads
 * each field by key. `updateJson` is therefore the step where migrations between schema versions
 * would run before field parsing.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so a call like `copy(rev = null)` keeps
 * every other field and replaces only `rev`.
 */
@Suppress("LongParameterList")
fun CDMQuestionnaireTaskResponse.copy(
    refTaskRequest: CDMOwnedIdentifier<CDMQuestionnaireTaskRequest>? = this.refTaskRequest,
    refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = this.refQuestionnaireResponse,
    refCheckResponse: CDMOwnedIdentifier<CDMRecipientCheckResponse>? = this.refCheckResponse,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMQuestionnaireTaskResponse> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMQuestionnaireTaskResponse = CDMQuestionnaireTaskResponse(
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

@Suppress("FunctionNaming", "CAST_NEVER_SUCCEEDS")
fun CDMQuestionnaireTaskResponse.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionnaireTaskResponse> =
    CDM.fromJson(json).flatMap {
        // If the generic parser yields some other entity type, the cast gives null and the result
        // becomes Unrecognised, carrying the original JSON and both schemas.
        val result: CDMValue<CDMQuestionnaireTaskResponse> = (it as? CDMQuestionnaireTaskResponse)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, CDMQuestionnaireTaskResponse.SCHEMA))
        result
    }

@Suppress("CAST_NEVER_SUCCEEDS")
fun CDMQuestionnaireTaskResponse.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMQuestionnaireTaskResponse> =
    json.tryGetSchema().flatMap {persistedSchema ->
        val schema = SCHEMA
        // A version that cannot be parsed leaves its value null, and the check below then rejects
        // the JSON.
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Schema name and class must match exactly, but only the major versions are compared.
        // Persisted "1.3" against current "1.1" passes, while "2.0" against "1.1" fails.
        when (persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class` && persistedVersion != null && currentVersion != null && persistedVersion.major <= currentVersion.major) {
            // The persisted version, not the current one, is what `updateJson` receives, so it
            // knows what it is migrating from.
            true -> Recognised(updateJson(json, persistedVersion))
            else -> Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // For the optional keys, `?.let` turns an absent value into a null field instead of
            // calling the field parser.
            val refTaskRequest = tryLookupOptionalElement("ref_TaskRequest")?.let { CDMOwnedIdentifier.fromJson(it) }
            val refQuestionnaireResponse = tryLookupOptionalElement("ref_QuestionnaireResponse")?.let { CDMOwnedIdentifier.fromJson(it) }
            val refCheckResponse = tryLookupOptionalElement("ref_CheckResponse")?.let { CDMOwnedIdentifier.fromJson(it) }
            // `belongsTo` and `_id` use the non-optional lookup because their constructor
            // parameters are non-null.
            val belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo"))
            val id = CDMRootIdentifier.fromJson(tryLookupElement("_id"))
            val rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) }
            // The audit fields are looked up as objects because `CDMAuditData.fromJson` parses a
            // nested map.
            val lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) }
            val originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) }
            val documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            CDMQuestionnaireTaskResponse(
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
    }

/**
 * Returns the map unchanged for every source version, so the version argument has no effect yet.
 */
@Suppress("FunctionNaming", "UNUSED_PARAMETER")
fun CDMQuestionnaireTaskResponse.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
    json
