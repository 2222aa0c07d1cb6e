/*
 * Builds, copies and parses CDMAnswerMultiChoice values. copy rebuilds the entity through its
 * constructor with any subset of fields replaced. fromJson runs the generic CDM.fromJson parse and
 * keeps the result only if it is a CDMAnswerMultiChoice. fromJsonStrict checks the persisted
 * schema and version itself, passes accepted JSON through updateJson, then reads each field by its
 * Key. Both report a mismatch as Unrecognised, carrying the raw JSON and an IncompatibleSchema
 * pair.
 */
package com.privario.cdm

import com.privario.cdm.CDMAnswerMultiChoice.Key

/**
 * Each parameter defaults to the receiver's current value, so a call that names only answer yields
 * an entity equal to the original in every other field.
 */
fun CDMAnswerMultiChoice.copy(
    refQuestion: CDMOwnedIdentifier<out CDMQuestionMultiChoice>? = this.refQuestion,
    answer: List<Int>? = this.answer,
    supplementaryAnswer: String? = this.supplementaryAnswer,
    refQuestionnaireResponse: CDMOwnedIdentifier<out CDMQuestionnaireResponse>? = this.refQuestionnaireResponse,
    questionLanguage: String? = this.questionLanguage,
    start: CDMDateTime = this.start,
    end: CDMDateTime = this.end,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMAnswerMultiChoice> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMAnswerMultiChoice = CDMAnswerMultiChoice(
    refQuestion = refQuestion,
    answer = answer,
    supplementaryAnswer = supplementaryAnswer,
    refQuestionnaireResponse = refQuestionnaireResponse,
    questionLanguage = questionLanguage,
    start = start,
    end = end,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
)

fun CDMAnswerMultiChoice.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAnswerMultiChoice> =
    CDM.fromJson(json).flatMap {
        // Any entity the generic parse yields that is not this type is wrapped as Unrecognised,
        // reporting the schema it actually carried against this class's SCHEMA.
        when (it) {
            is CDMAnswerMultiChoice -> it.asCDMValue
            else -> Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(
                    it.schema,
                    CDMAnswerMultiChoice.SCHEMA
                )
            )
        }
    }

fun CDMAnswerMultiChoice.Companion.fromJsonStrict(json: Map<String, Any?>) =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = CDMAnswerMultiChoice.SCHEMA
        // Either version string may parse to null, and then the JSON is rejected as Unrecognised.
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // Only the schema and class names must match here; versions are compared by major number
        // alone, so a stored 1.4 passes against a current 1.0 while 2.0 is rejected.
        val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // Accept the same schema and class from this or an older major version only
        if (persistedVersion != null && currentVersion != null && sameSchema && persistedVersion.major <= currentVersion.major) Recognised(updateJson(json, persistedVersion)) else Unrecognised(
            CDMUnrecognisedEntity(
                json
            ), IncompatibleSchema(persistedSchema, schema)
        )
    }.flatMap { compatibleJson -> parseJsonCdmValue(compatibleJson) {
        // start, end, belongsTo and id are read with tryLookupElement. Every other field goes
        // through an optional lookup, and an absent value leaves that field null. answer maps each
        // array element through Int.fromJson.
        CDMAnswerMultiChoice(
				refQuestion= tryLookupOptionalElement(Key.REF_QUESTION)?.let { CDMOwnedIdentifier.fromJson(it) },
				answer= tryLookupOptionalElementArray(Key.ANSWER)?.map { Int.fromJson(it)},
				supplementaryAnswer=
						tryLookupOptionalElement(Key.SUPPLEMENTARY_ANSWER)?.let { String.fromJson(it) },
				refQuestionnaireResponse=
						tryLookupOptionalElement(Key.REF_QUESTIONNAIRE_RESPONSE)?.let { CDMOwnedIdentifier.fromJson(it) },
				questionLanguage=
						tryLookupOptionalElement(Key.QUESTION_LANGUAGE)?.let { String.fromJson(it) },
				start= CDMDateTime.fromJson(tryLookupElement(Key.START)),
				end= CDMDateTime.fromJson(tryLookupElement(Key.END)),
				belongsTo= CDMRootIdentifier.fromJson(tryLookupElement(Key.BELONGS_TO)),
				id= CDMRootIdentifier.fromJson(tryLookupElement(Key.ID)),
				rev=
						tryLookupOptionalElement(Key.REV)?.let { String.fromJson(it) },
				lastModified=
						tryLookupOptionalObject(Key.LAST_MODIFIED)?.let { CDMAuditData.fromJson(it) },
				originator=
						tryLookupOptionalObject(Key.ORIGINATOR)?.let { CDMAuditData.fromJson(it) },
				documentState=
						tryLookupOptionalElement(Key.DOCUMENT_STATE)?.let { CDMDocumentState.fromJson(it) } 
        )
    }
    }


// No migrations exist yet, so the JSON is returned unchanged
internal fun CDMAnswerMultiChoice.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> =
    json
