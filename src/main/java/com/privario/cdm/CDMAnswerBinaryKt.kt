/*
 * Adds copying, two JSON readers and a version hook for CDMAnswerBinary. fromJson hands the map to
 * the generic CDM.fromJson and keeps the result only if it is a CDMAnswerBinary. fromJsonStrict
 * first checks the persisted schema against CDMAnswerBinary.SCHEMA and passes accepted JSON
 * through updateJson. It then builds the entity field by field with the lookup keys from
 * CDMAnswerBinary.Key. A schema mismatch comes back as an Unrecognised value carrying
 * IncompatibleSchema, and flatMap carries it past the parsing step.
 */
package com.privario.cdm

/**
 * Each parameter defaults to this instance's value, so only the named arguments change. The nested
 * values are passed on as the same references. The result is always a plain CDMAnswerBinary, even
 * when the receiver is a subclass.
 */
fun CDMAnswerBinary.copy(
        refQuestion: CDMOwnedIdentifier<CDMQuestionBinary>? = this.refQuestion,
        answer: Int? = this.answer,
        supplementaryAnswer: String? = this.supplementaryAnswer,
        refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = this.refQuestionnaireResponse,
        questionLanguage: String? = this.questionLanguage,
        start: CDMDateTime = this.start,
        end: CDMDateTime = this.end,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
        id: CDMRootIdentifier<CDMAnswerBinary> = this.id,
        rev: String? = this.rev,
        lastModified: CDMValue<CDMAuditData>? = this.lastModified,
        originator: CDMValue<CDMAuditData>? = this.originator,
        documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
) = CDMAnswerBinary(
        refQuestion,
        answer,
        supplementaryAnswer,
        refQuestionnaireResponse,
        questionLanguage,
        start,
        end,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
)

/**
 * Parse and map to a [CDMAnswerBinary].
 *
 * If the parsed entity is not a [CDMAnswerBinary] then an [Unrecognised]
 * value will be returned.
 */
fun CDMAnswerBinary.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAnswerBinary> = CDM.fromJson(json).flatMap { entity ->
    (entity as? CDMAnswerBinary)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMAnswerBinary.SCHEMA))
}

/**
 * Parse and map to a [CDMAnswerBinary].
 *
 * The persisted schema must have the same schema and class as
 * [CDMAnswerBinary.SCHEMA] and a major version no newer than it; otherwise
 * an [Unrecognised] value will be returned.
 */
fun CDMAnswerBinary.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAnswerBinary> =
        json.tryGetSchema().flatMap { persistedSchema ->
            val schema: CDMSchema = CDMAnswerBinary.SCHEMA
            // parse may return null, and a null for either version sends the JSON to the
            // Unrecognised branch.
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Only the schema and class names are compared here, and versions are checked
            // separately below.
            val isSameType = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
            // For example, a persisted version 1.x against current 1.0 passes because 1 <= 1,
            // while 2.0 is rejected. An older major such as 0 is accepted and handed to updateJson
            // with its version.
            if (persistedVersion != null && currentVersion != null && isSameType &&
                    persistedVersion.major <= currentVersion.major) {
                // The persisted version, not the current one, is passed on, so updateJson can
                // decide how to convert based on where the data came from.
                Recognised(CDMAnswerBinary.updateJson(json, persistedVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }.flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Absent optional keys become null. start, end, belongsTo and id go through
                // tryLookupElement, and the audit fields through tryLookupOptionalObject with
                // CDMAuditData.fromJson. The keys match toJson, so its output reads back here.
                CDMAnswerBinary(
                        refQuestion = tryLookupOptionalElement(CDMAnswerBinary.Key.REF_QUESTION)
                                ?.let { CDMOwnedIdentifier.fromJson(it) },
                        answer = tryLookupOptionalElement(CDMAnswerBinary.Key.ANSWER)?.let { Int.fromJson(it) },
                        supplementaryAnswer = tryLookupOptionalElement(CDMAnswerBinary.Key.SUPPLEMENTARY_ANSWER)?.let { String.fromJson(it) },
                        refQuestionnaireResponse = tryLookupOptionalElement(CDMAnswerBinary.Key.REF_QUESTIONNAIRE_RESPONSE)
                                ?.let { CDMOwnedIdentifier.fromJson(it) },
                        questionLanguage = tryLookupOptionalElement(CDMAnswerBinary.Key.QUESTION_LANGUAGE)?.let { String.fromJson(it) },
                        start = CDMDateTime.fromJson(tryLookupElement(CDMAnswerBinary.Key.START)),
                        end = CDMDateTime.fromJson(tryLookupElement(CDMAnswerBinary.Key.END)),
                        belongsTo = CDMRootIdentifier.fromJson(tryLookupElement(CDMAnswerBinary.Key.BELONGS_TO)),
                        id = CDMRootIdentifier.fromJson(tryLookupElement(CDMAnswerBinary.Key.ID)),
                        rev = tryLookupOptionalElement(CDMAnswerBinary.Key.REV)?.let { String.fromJson(it) },
                        lastModified = tryLookupOptionalObject(CDMAnswerBinary.Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
                        originator = tryLookupOptionalObject(CDMAnswerBinary.Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
                        documentState = tryLookupOptionalElement(CDMAnswerBinary.Key.DOCUMENT_STATE)
                                ?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }

/**
 * Every accepted version comes back unchanged, so persisted JSON is parsed with the current field
 * layout whatever its version.
 */
fun CDMAnswerBinary.Companion.updateJson(
        json: Map<String, Any?>,
        fromSchemaVersion: CDMVersion
): Map<String, Any?> = json
