package com.privario.cdm

/**
 * The superclass takes its arguments in a different order, with the supplementary fields before
 * refQuestion and answer, so the list in the call cannot be reordered to match this signature.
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

    override val schema = CDMAnswerText.SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // CDMAnswerText, which keeps equals symmetric for this open class.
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
        // The schema takes part in equality, so it is also folded into hashCode below.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is mixed with multiplier 31, and a null counts as 0. Any field added to
        // equals must be added here too.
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
     * Null fields stay in the map as null values rather than being left out. The embedded schema
     * is what later lets a reader dispatch and version-check the document.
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
     * Java serialisation writes a CDMSerialised holding the JSON text and this class name instead
     * of the object itself. The name string must stay exactly "CDMAnswerText" for it to be read
     * back.
     */
    override fun writeReplace(): Any = CDMSerialised(
        json = toJson().toRawJson().toRawString(),
        `class` = "CDMAnswerText"
    )

    /**
     * These constants must stay identical to the keys used in toJson.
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

        val SCHEMA = CDMSchemaFor<CDMAnswerText>("Privario", "Answer.Text", "1.0")

        private const val serialVersionUID: Long = 1L
    }
}
