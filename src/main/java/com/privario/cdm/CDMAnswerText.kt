/*
 * Defines CDMAnswerText, an answer whose value is a String and whose question reference points to
 * a CDMQuestionText, together with its JSON and copy helpers. toJson writes each field under a
 * fixed key, and fromJsonStrict reads those same keys back after checking the schema stored under
 * "schema" and passing the map through updateJson. fromJson goes through the generic CDM parser
 * and narrows the result to this type. equals and hashCode cover every field plus schema, and Java
 * serialisation is redirected by writeReplace to a CDMSerialised that holds the JSON text.
 */
package com.privario.cdm

/**
 * refQuestion, answer and id are overridden to narrow their types. The superclass receives
 * supplementaryAnswer, refQuestionnaireResponse and questionLanguage first, an order that differs
 * from this constructor's own order.
 */
open class CDMAnswerText constructor (
    override val refQuestion: CDMOwnedIdentifier<CDMQuestionText>? = null,
    override val answer: String? = null,
    supplementaryAnswer: String? = null,
    refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = null,
    questionLanguage: String? = null,
    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMAnswerText>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMAnswer(supplementaryAnswer, refQuestionnaireResponse, questionLanguage, refQuestion, answer, start, end, belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * Each subclass supplies its own schema, and toJson, equals and hashCode all include it.
     */
    override val schema = CDMAnswerText.SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass, not using is, means an instance of a subclass of this open class is
        // never equal to a plain CDMAnswerText, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMAnswerText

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

    /**
     * The same fields as equals are folded in, each multiplied by 31, with null contributing 0, so
     * equal objects always get equal hashes. A field added to equals must also be added here.
     */
    override fun hashCode(): Int {
        var result = refQuestion?.hashCode() ?: 0
        result = 31 * result + (answer?.hashCode() ?: 0)
        result = 31 * result + (supplementaryAnswer?.hashCode() ?: 0)
        result = 31 * result + (refQuestionnaireResponse?.hashCode() ?: 0)
        result = 31 * result + (questionLanguage?.hashCode() ?: 0)
        result = 31 * result + start.hashCode()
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

    /**
     * Null fields are written as explicit null entries rather than left out. These keys must match
     * the literals that fromJsonStrict looks up.
     */
    override fun toJson() = mapOf(
        "ref_Question" to refQuestion?.toJson(),
        "answer" to answer,
        "supplementaryAnswer" to supplementaryAnswer,
        "ref_QuestionnaireResponse" to refQuestionnaireResponse?.toJson(),
        "questionLanguage" to questionLanguage,
        "start" to start.toJson(),
        "end" to end.toJson(),
        "belongsTo" to belongsTo.toJson(),
        "_id" to id.toJson(),
        "_rev" to rev,
        "lastModified" to lastModified?.toJson(),
        "originator" to originator?.toJson(),
        "documentState" to documentState?.toJson(),
        "schema" to schema.toJson()
    )

    /**
     * Serialisation stores the JSON text and the class name instead of the object's fields, so the
     * stored form follows toJson.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMAnswerText")

    /**
     * These constants repeat the literals used in toJson and fromJsonStrict, which do not refer to
     * them, so renaming a key means changing all three places.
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

    companion object {

        /**
         * Its major version is 1, so fromJsonStrict accepts any persisted 1.x and rejects a
         * persisted 2.0.
         */
        val SCHEMA = CDMSchemaFor<CDMAnswerText>("Privario", "Answer.Text", "1.0")

        private const val serialVersionUID: Long = 1L
    }
}

/**
 * Any entity that parses but is not a CDMAnswerText, for example a CDMAnswerSlider, becomes
 * Unrecognised, keeping the original map and both schemas.
 */
fun CDMAnswerText.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMAnswerText> =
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

internal fun CDMAnswerText.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMAnswerText> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schema = CDMAnswerText.SCHEMA
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            // Both the schema name and the class must match, so data written as another Answer
            // class is refused even when its version fits.
            val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
            // Only data of the same schema with a major version not newer than the current one can be read
            if (persistedVersion != null && currentVersion != null && isSameSchema &&
                persistedVersion.major <= currentVersion.major
            ) {
                // The map is migrated from the persisted version before any field is read.
                Recognised(CDMAnswerText.updateJson(json, persistedVersion))
            } else {
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Arguments are positional and follow the constructor's order, and the identifier
                // type arguments are inferred from the constructor's parameter types. Reordering
                // either one can silently swap fields of the same type, such as the three Strings
                // that follow "answer".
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

/**
 * No step changes the map, so an accepted version such as 1.0 is returned exactly as given.
 */
internal fun CDMAnswerText.Companion.updateJson(
    json: Map<String, Any?>,
    fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    var updatedJson = json

    return updatedJson
}

/**
 * Each parameter defaults to the receiver's current value, and the arguments are passed
 * positionally in the constructor's order, so both lists must change together.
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
