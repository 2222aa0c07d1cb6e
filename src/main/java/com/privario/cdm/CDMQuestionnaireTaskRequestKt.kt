package com.privario.cdm

/**
 * Each parameter defaults to the current value, so only named arguments change the result.
 */
@Suppress("LongParameterList")
inline fun CDMQuestionnaireTaskRequest.copy(
        refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = this.refQuestionnaire,
        name: String? = this.name,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
        id: CDMRootIdentifier<CDMQuestionnaireTaskRequest> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMQuestionnaireTaskRequest(
        refQuestionnaire = refQuestionnaire,
        name = name,
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
)

/**
 * Creates a typed entity from a [Map] representation, based on [CDMQuestionnaireTaskRequest.SCHEMA].
 * Returns a [CDMValue] type for use with [CDMEntity.getAsCDMValue]
 */
fun CDMQuestionnaireTaskRequest.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMQuestionnaireTaskRequest> {
    // The generic parser may produce a different entity type. That case becomes Unrecognised,
    // carrying the raw json and both schemas, rather than throwing.
    return CDM.fromJson(json).flatMap { entity ->
        val value = (entity as? CDMQuestionnaireTaskRequest)?.getAsCDMValue()

        value ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
    }
}

/**
 * Creates a typed entity from a [Map] representation, based on [CDMQuestionnaireTaskRequest.SCHEMA].
 * Returns a [CDMValue] type for use with [CDMEntity.getAsCDMValue]
 *
 * This [fromJsonStrict] function specifies that the incoming json representation
 * must be compatible to the current schema.
 *
 * The incoming json must have the same schema and class, and its major version must not
 * be greater than the major version of the main schema.
 */
fun CDMQuestionnaireTaskRequest.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMQuestionnaireTaskRequest> {
    return tryGetSchema(json).flatMap { jsonSchema ->
        val schemaVersion = CDMVersion.parse(SCHEMA.version)
        val incomingSchemaVersion = CDMVersion.parse(jsonSchema.version)
        // Accepts the JSON only when schema and cls match exactly, both versions parse and the
        // incoming major is not above the current major. If the current version is 1.x, an
        // incoming 1.5 or 0.9 passes and 2.0 fails. An unparseable version always fails.
        val isCompatible = jsonSchema.schema == SCHEMA.schema &&
                jsonSchema.`class` == SCHEMA.`class` &&
                incomingSchemaVersion != null &&
                schemaVersion != null &&
                incomingSchemaVersion.major <= schemaVersion.major

        if (isCompatible) {
            // incomingSchemaVersion is known to be non-null here because isCompatible checked it.
            val compatibleJson = CDMQuestionnaireTaskRequest.updateJson(json, incomingSchemaVersion)
            Recognised(compatibleJson)
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(jsonSchema, SCHEMA))
        }
    }.flatMap { updatedJson ->
        parseJsonCdmValue(updatedJson) {
            // belongsTo and _id are required lookups. Every other field is optional and becomes
            // null when absent.
            CDMQuestionnaireTaskRequest(
                    refQuestionnaire = tryLookupOptionalElement("ref_Questionnaire")?.let { CDMOwnedIdentifier.fromJson(it) },
                    name = tryLookupOptionalElement("name")?.let { String.fromJson(it) },
                    belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                    lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                    originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                    documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * Returns the input unchanged for every version. Any migration from fromSchemaVersion must happen
 * here, before fields are read in fromJsonStrict.
 */
fun CDMQuestionnaireTaskRequest.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // Here is where JSON updates can be applied, given the serialised version that the JSON was
    // from and the required version that is to be produced.
    return json
}
