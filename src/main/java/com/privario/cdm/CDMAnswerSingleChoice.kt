/*
 * Models a single-choice questionnaire answer as a numeric answer entity that carries its question
 * reference, answer value, timing, ownership and audit data. Outgoing data runs through toJson,
 * which writeReplace also uses to turn an instance into a raw JSON string for Java serialization.
 * Incoming JSON takes one of two paths: fromJson uses the generic CDM parser and then narrows the
 * result, while fromJsonStrict checks the schema, passes the JSON through updateJson and then
 * builds the entity field by field. All of these rely on the companion SCHEMA, which every
 * instance also reports as its own schema.
 */
package com.privario.cdm

/**
 * The parameters reach CDMAnswerNumeric in a different order from this constructor: answer comes
 * first there and refQuestion fifth, so any change to either signature must keep that mapping
 * right.
 */
open class CDMAnswerSingleChoice(
    override val refQuestion: CDMOwnedIdentifier<CDMQuestionSingleChoice>? = null,
    answer: Int? = null,
    supplementaryAnswer: String? = null,
    refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = null,
    questionLanguage: String? = null,
    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMAnswerSingleChoice>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMAnswerNumeric(answer, supplementaryAnswer, refQuestionnaireResponse, questionLanguage, refQuestion, start, end, belongsTo, id, rev, lastModified, originator, documentState) {
    /**
     * These are the JSON field names that toJson writes; fromJsonStrict reads the same names as
     * string literals, so renaming a key here means changing it there as well.
     */
    object Key {
        const val REF_QUESTION = "ref_Question"
        const val ANSWER = "answer"
        const val SUPPLEMENTARY_ANSWER = "supplementaryAnswer"
        const val REF_QUESTIONNAIRE_RESPONSE = "ref_QuestionnaireResponse"
        const val QUESTION_LANGUAGE = "questionLanguage"
        const val START = "start"
        const val END = "end"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    /**
     * Each instance returns the shared companion SCHEMA, so the schema checks in equals and
     * hashCode always match between two instances of this class.
     */
    override val schema: CDMSchemaFor<CDMAnswerSingleChoice> = SCHEMA

    companion object {
        private const val serialVersionUID: Long = 1
        /**
         * fromJsonStrict parses this version string and accepts input JSON only when its major
         * version is no higher than the one given here.
         */
        val SCHEMA: CDMSchemaFor<CDMAnswerSingleChoice> = CDMSchemaFor("Privario", "Answer.Numeric.Single Choice", "1.0")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the class is open, comparing exact runtime classes stops a subclass instance
        // from ever equalling a base instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMAnswerSingleChoice

        // All thirteen constructor values plus schema are compared here; any field added to this
        // check must also be added to hashCode, or equal objects could hash differently.
        if (refQuestion != other.refQuestion) return false
        if (answer != other.answer) return false
        if (supplementaryAnswer != other.supplementaryAnswer) return false
        if (refQuestionnaireResponse != other.refQuestionnaireResponse) return false
        if (questionLanguage != other.questionLanguage) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as result = 31 * result + hash, with null counting as 0; start, end,
        // belongsTo and id are non-null, so they are hashed directly.
        var result = refQuestion?.hashCode() ?: 0
        result = 31 * result + (answer?.hashCode() ?: 0)
        result = 31 * result + (supplementaryAnswer?.hashCode() ?: 0)
        result = 31 * result + (refQuestionnaireResponse?.hashCode() ?: 0)
        result = 31 * result + (questionLanguage?.hashCode() ?: 0)
        result = 31 * result + (start.hashCode())
        result = 31 * result + end.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Every key is written on each call, and null optional values are stored as explicit null
        // entries rather than left out, so the map always holds fourteen entries.
        val map = mutableMapOf<String, Any?>()
        map[CDMAnswerSingleChoice.Key.REF_QUESTION] = refQuestion?.toJson()
        map[CDMAnswerSingleChoice.Key.ANSWER] = answer
        map[CDMAnswerSingleChoice.Key.SUPPLEMENTARY_ANSWER] = supplementaryAnswer
        map[CDMAnswerSingleChoice.Key.REF_QUESTIONNAIRE_RESPONSE] = refQuestionnaireResponse?.toJson()
        map[CDMAnswerSingleChoice.Key.QUESTION_LANGUAGE] = questionLanguage
        map[CDMAnswerSingleChoice.Key.START] = start.toJson()
        map[CDMAnswerSingleChoice.Key.END] = end.toJson()
        map[CDMAnswerSingleChoice.Key.BELONGS_TO] = belongsTo.toJson()
        map[CDMAnswerSingleChoice.Key.ID] = id.toJson()
        map[CDMAnswerSingleChoice.Key.REV] = rev
        map[CDMAnswerSingleChoice.Key.LAST_MODIFIED] = lastModified?.toJson()
        map[CDMAnswerSingleChoice.Key.ORIGINATOR] = originator?.toJson()
        map[CDMAnswerSingleChoice.Key.DOCUMENT_STATE] = documentState?.toJson()
        map[CDMAnswerSingleChoice.Key.SCHEMA] = schema.toJson()
        return map
    }

    /**
     * Serialises the entity as its raw JSON string.
     */
    override fun writeReplace(): Any {
        // The class name stored next to the JSON is the simple name, CDMAnswerSingleChoice,
        // without its package.
        val json = JsonExtensions.toRawJson(toJson())
        return CDMSerialised(JsonExtensions.toRawString(json), CDMAnswerSingleChoice::class.java.simpleName)
    }
}

/**
 * The class is not a data class, so this extension supplies copy; each parameter defaults to the
 * receiver's current value, so copy(answer = 2) changes only the answer, and the result is always
 * a base CDMAnswerSingleChoice even when the receiver is a subclass.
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
 * CDM.fromJson builds whatever entity the JSON describes. If that entity is a different type, the
 * result becomes Unrecognised, keeping the original JSON and pairing the entity's own schema with
 * SCHEMA.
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
 * The JSON must carry a schema. The start, end, belongsTo and _id fields are read with
 * tryLookupElement, while lastModified and originator are read as optional objects and every other
 * field as an optional element.
 */
fun CDMAnswerSingleChoice.Companion.fromJsonStrict(
    json: Json
): CDMValue<CDMAnswerSingleChoice> = json
    .tryGetSchema()
    .flatMap { schema ->
        val expectedVersion = SCHEMA.version.let { CDMVersion.parse(it) }
        // Parsing can give null here, and the compatibility check below treats a null version as a
        // mismatch.
        val actualVersion = CDMVersion.parse(schema.version)

        // The schema and class must match exactly and the major versions are compared: against
        // expected 1.0, "1.3" and "0.9" pass because their majors 1 and 0 are no higher than 1,
        // while "2.0" and an unparsable version fail.
        val isCompatible = actualVersion != null
            && expectedVersion != null
            && schema.schema == SCHEMA.schema
            && schema.`class` == SCHEMA.`class`
            && actualVersion.major <= expectedVersion.major

        if (isCompatible) {
            // actualVersion cannot be null at this point because isCompatible requires it; it is
            // passed on so that updateJson knows which version it is migrating from.
            Recognised(updateJson(json, actualVersion!!))
        } else {
            // The rejection reports the schema actually found in the JSON next to the expected
            // SCHEMA, and it keeps the raw JSON as an unrecognised entity.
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
