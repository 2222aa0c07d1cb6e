package com.privario.cdm

/**
 * Returns a new instance; any argument left out keeps this object's current value, so callers
 * override only the fields they name.
 */
fun CDMAnswerSingleChoice.copy(
    refQuestion: CDMOwnedIdentifier<CDMQuestionSingleChoice>? = this.refQuestion,
    answer: Int? = this.answer,
    supplementaryAnswer: String? = this.supplementaryAnswer,
    refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = this.refQuestionnaireResponse,
    questionLanguage: String? = this.questionLanguage,
    start: CDMDateTime = this.start,
    end: CDMDateTime = this.end,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMAnswerSingleChoice> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMAnswerSingleChoice = CDMAnswerSingleChoice(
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

/**
 * Decodes through the generic CDM decoder. If the json decodes to some other entity type, the
 * result is Unrecognised, keeping the raw json and both schemas.
 */
fun CDMAnswerSingleChoice.Companion.fromJson(
    json: Json
): CDMValue<CDMAnswerSingleChoice> = CDM
    .fromJson(json)
    .flatMap { entity ->
        (entity as? CDMAnswerSingleChoice)
            ?.asCDMValue
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, SCHEMA)
            )
    }

/**
 * Accepts the json only when schema name and class match SCHEMA and its major version is not above
 * SCHEMA's; the minor version is never compared.
 */
fun CDMAnswerSingleChoice.Companion.fromJsonStrict(
    json: Json
): CDMValue<CDMAnswerSingleChoice> = json
    .tryGetSchema()
    .flatMap { schema ->
        val expectedVersion = SCHEMA.version.let { CDMVersion.parse(it) }
        // Parsing may yield null, and a null version on either side makes the json incompatible.
        val actualVersion = CDMVersion.parse(schema.version)

        // For example, against a SCHEMA version of 1.0, a document at 1.4 passes and 2.0 fails.
        val isCompatible = actualVersion != null
            && expectedVersion != null
            && schema.schema == SCHEMA.schema
            && schema.`class` == SCHEMA.`class`
            && actualVersion.major <= expectedVersion.major

        if (isCompatible) {
            // actualVersion cannot be null here, since isCompatible requires it.
            Recognised(updateJson(json, actualVersion!!))
        } else {
            // The original json is kept so the caller still holds the unparsed document.
            Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(schema, SCHEMA)
            )
        }
    }
    .flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue { cdmJson ->
            CDMAnswerSingleChoice(
                refQuestion = cdmJson.tryLookupOptionalElement("ref_Question")?.let { CDMOwnedIdentifier.fromJson(it) },
                answer = cdmJson.tryLookupOptionalElement("answer")?.let { Int.fromJson(it) },
                supplementaryAnswer = cdmJson.tryLookupOptionalElement("supplementaryAnswer")?.let { String.fromJson(it) },
                refQuestionnaireResponse = cdmJson.tryLookupOptionalElement("ref_QuestionnaireResponse")?.let { CDMOwnedIdentifier.fromJson(it) },
                questionLanguage = cdmJson.tryLookupOptionalElement("questionLanguage")?.let { String.fromJson(it) },
                start = cdmJson.tryLookupElement("start").let { CDMDateTime.fromJson(it) },
                end = cdmJson.tryLookupElement("end").let { CDMDateTime.fromJson(it) },
                belongsTo = cdmJson.tryLookupElement("belongsTo").let { CDMRootIdentifier.fromJson(it) },
                id = cdmJson.tryLookupElement("_id").let { CDMRootIdentifier.fromJson(it) },
                rev = cdmJson.tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = cdmJson.tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = cdmJson.tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = cdmJson.tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

// No migrations exist for this schema yet, so the json is returned unchanged.
fun CDMAnswerSingleChoice.Companion.updateJson(
    json: Json,
    fromSchemaVersion: CDMVersion
): Json = json
