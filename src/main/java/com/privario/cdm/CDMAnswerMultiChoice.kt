/*
 * Models one answer to a multi-choice question, holding the chosen options as a list of integers
 * and passing every field on to CDMAnswer. equals and hashCode cover the same fields plus schema.
 * toJson turns the answer into a map whose names come from Key. Java serialization writes that map
 * as raw JSON text inside a CDMSerialised, tagged with the class name.
 */
package com.privario.cdm

/**
 * The constructor arguments reach CDMAnswer in a different order from how they are declared here:
 * refQuestion and answer go after questionLanguage. Any change to either parameter list must keep
 * that call in step.
 */
open class CDMAnswerMultiChoice(
    override val refQuestion: CDMOwnedIdentifier<CDMQuestionMultiChoice>? = null,
    override val answer: List<Int>? = null,
    supplementaryAnswer: String? = null,
    refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = null,
    questionLanguage: String? = null,
    start: CDMDateTime,
    end: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMAnswerMultiChoice>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMAnswer(
    supplementaryAnswer, refQuestionnaireResponse, questionLanguage, refQuestion, answer, start, end, belongsTo, id,
    rev,
    lastModified, originator, documentState
) {

    /**
     * Every instance shares the companion's SCHEMA unless a subclass overrides it. So for two
     * objects of this exact class, the schema terms in equals and hashCode never differ.
     */
    override val schema: CDMSchemaFor<CDMAnswerMultiChoice> = SCHEMA

    companion object {
        private const val serialVersionUID: Long = 1
        val SCHEMA = CDMSchemaFor<CDMAnswerMultiChoice>("Privario", "Answer.Multi Choice", "1.0")
    }

    /**
     * The javaClass check means an instance of a subclass never equals a plain
     * CDMAnswerMultiChoice, even with identical fields. Lists are compared in order, so [1, 2]
     * does not equal [2, 1].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CDMAnswerMultiChoice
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

        return schema == other.schema
    }

    /**
     * Mixes the same fields, in the same order, that equals compares, with a null adding 0. This
     * keeps equal objects on equal hashes. Int multiplication by 31 wraps on overflow rather than
     * failing.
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
     * Null fields stay in the map as keys with null values instead of being left out. The answer
     * is copied into a new list, and nested values use their own toJson.
     */
    override fun toJson(): Map<String, Any?> =
        mapOf(
            CDMAnswerMultiChoice.Key.REF_QUESTION to refQuestion?.toJson(),
            CDMAnswerMultiChoice.Key.ANSWER to answer?.map { it },
            CDMAnswerMultiChoice.Key.SUPPLEMENTARY_ANSWER to supplementaryAnswer,
            CDMAnswerMultiChoice.Key.REF_QUESTIONNAIRE_RESPONSE to refQuestionnaireResponse?.toJson(),
            CDMAnswerMultiChoice.Key.QUESTION_LANGUAGE to questionLanguage,
            CDMAnswerMultiChoice.Key.START to start.toJson(),
            CDMAnswerMultiChoice.Key.END to end.toJson(),
            CDMAnswerMultiChoice.Key.BELONGS_TO to belongsTo.toJson(),
            CDMAnswerMultiChoice.Key.ID to id.toJson(),
            CDMAnswerMultiChoice.Key.REV to rev,
            CDMAnswerMultiChoice.Key.LAST_MODIFIED to lastModified?.toJson(),
            CDMAnswerMultiChoice.Key.ORIGINATOR to originator?.toJson(),
            CDMAnswerMultiChoice.Key.DOCUMENT_STATE to documentState?.toJson(),
            CDMAnswerMultiChoice.Key.SCHEMA to schema.toJson()
        )

    /**
     * These names are the JSON field names used by toJson, and so by the serialized form. Changing
     * one breaks any reader that expects the old name.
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

    // For Serialization
    override fun writeReplace(): Any = CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMAnswerMultiChoice")
}
