/*
 * Reads CDMAnswerText from a JSON map and copies it with changed fields. fromJson hands the map to
 * the general CDM reader and accepts only a CDMAnswerText result. fromJsonStrict checks the stored
 * schema, passes accepted maps through updateJson, then builds the entity field by field. Any
 * mismatch becomes Unrecognised, carrying the raw map and both schemas.
 */
package com.privario.cdm

/**
 * A successfully read entity of another type becomes Unrecognised with the original map, reporting
 * its schema against CDMAnswerText.SCHEMA, so callers get a typed failure rather than a cast
 * error.
 */
fun CDMAnswerText.Companion.fromJson(json: Map<String, Any>): CDMValue<CDMAnswerText> =
    CDM
        .fromJson(json)
        .flatMap { entity ->
            (entity as? CDMAnswerText)
                ?.asCDMValue
                ?: Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(entity.schema, CDMAnswerText.SCHEMA)
                )
        }

internal fun CDMAnswerText.Companion.fromJsonStrict(json: Map<String, Any>): CDMValue<CDMAnswerText> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = CDMAnswerText.SCHEMA
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Both the schema name and the class must match; a matching name under a different
            // class is refused.
            val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
            // Only data of the same schema with a major version not newer than the current one can be read
            if (persistedVersion != null && currentVersion != null && isSameSchema &&
                persistedVersion.major <= currentVersion.major
            ) {
                // A stored major equal to the current one is accepted even when its minor is
                // newer.
                Recognised(CDMAnswerText.updateJson(json, persistedVersion))
            } else {
                // A version string that CDMVersion.parse cannot read yields null and lands here
                // too.
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // start, end, belongsTo and _id use tryLookupElement and so are required; every
                // other key is optional and becomes null when absent. lastModified and originator
                // are looked up as objects, the rest as plain elements.
                CDMAnswerText(
                    tryLookupOptionalElement("ref_Question")?.let { CDMOwnedIdentifier.fromJson(it) },
                    tryLookupOptionalElement("answer")?.let { String.fromJson(it) },
                    tryLookupOptionalElement("supplementaryAnswer")?.let { String.fromJson(it) },
                    tryLookupOptionalElement("ref_QuestionnaireResponse")?.let { CDMOwnedIdentifier.fromJson(it) },
                    tryLookupOptionalElement("questionLanguage")?.let { String.fromJson(it) },
                    CDMDateTime.fromJson(tryLookupElement("start")),
                    CDMDateTime.fromJson(tryLookupElement("end")),
                    CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                    CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                    tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                    tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                    tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                    tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
                )
            }
        }

internal fun CDMAnswerText.Companion.updateJson(
    json: Map<String, Any>,
    fromSchemaVersion: CDMVersion
): Map<String, Any> {
    // Returns the map it was given, so accepted older versions are parsed in their stored layout.
    var updatedJson = json

    return updatedJson
}

/**
 * Each parameter defaults to the current value, so only named arguments change. Arguments are
 * passed by position, so their order must follow the constructor.
 */
fun CDMAnswerText.copy(
    refQuestion: CDMOwnedIdentifier<CDMQuestionText>? = this.refQuestion,
    answer: String? = this.answer,
    supplementaryAnswer: String? = this.supplementaryAnswer,
    refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = this.refQuestionnaireResponse,
    questionLanguage: String? = this.questionLanguage,
    start: CDMDateTime = this.start,
    end: CDMDateTime = this.end,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMAnswerText> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState,
): CDMAnswerText = CDMAnswerText(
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
