/*
 * Models a binary-valued numeric answer as a subclass of CDMAnswerNumeric. It narrows refQuestion
 * to a binary question and id to its own identifier type, and passes every other field to the
 * parent constructor. Equality and hashing cover every field plus schema. toJson writes the fields
 * under the names in Key. Java serialisation goes through writeReplace, which swaps the object for
 * a CDMSerialised built from that JSON text.
 */
package com.privario.cdm

/**
 * The parent receives refQuestion after questionLanguage, not first, so a change to either
 * parameter list must keep this argument order in step with CDMAnswerNumeric's constructor.
 */
open class CDMAnswerBinary(
        override val refQuestion: CDMOwnedIdentifier<CDMQuestionBinary>? = null,
        answer: Int? = null,
        supplementaryAnswer: String? = null,
        refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>? = null,
        questionLanguage: String? = null,
        start: CDMDateTime,
        end: CDMDateTime,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
        override val id: CDMRootIdentifier<CDMAnswerBinary>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMAnswerNumeric(
        answer,
        supplementaryAnswer,
        refQuestionnaireResponse,
        questionLanguage,
        refQuestion,
        start,
        end,
        belongsTo,
        id,
        rev,
        lastModified,
        originator,
        documentState
) {
    /**
     * Each instance uses the shared companion SCHEMA unless a subclass overrides this property.
     */
    override val schema: CDMSchemaFor<CDMAnswerBinary> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means an instance of a subclass never
        // equals a CDMAnswerBinary, even with identical fields, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMAnswerBinary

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
     * This hashes the same fields in the same order that equals compares them, so equal objects
     * get equal hashes. A null field adds 0, and the multiply by 31 simply wraps on Int overflow.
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
     * Null fields are written as null values rather than left out, so the map always holds all
     * fourteen keys. mapOf keeps them in this insertion order.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
            Key.REF_QUESTION to refQuestion?.toJson(),
            Key.ANSWER to answer,
            Key.SUPPLEMENTARY_ANSWER to supplementaryAnswer,
            Key.REF_QUESTIONNAIRE_RESPONSE to refQuestionnaireResponse?.toJson(),
            Key.QUESTION_LANGUAGE to questionLanguage,
            Key.START to start.toJson(),
            Key.END to end.toJson(),
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson()
    )

    /**
     * fromJsonStrict reads with the same constants, so changing one changes the names both written
     * and read. ID and REV map to underscore-prefixed names.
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
         * fromJsonStrict matches persisted JSON against this schema and class name. With version
         * 1.0, only persisted major versions up to 1 are accepted.
         */
        val SCHEMA: CDMSchemaFor<CDMAnswerBinary> = CDMSchemaFor("Privario", "Answer.Numeric.Binary", "1.0")

        private val serialVersionUID: Long = 1L
    }

    /**
     * The serialised stream holds the JSON text and the name "CDMAnswerBinary" instead of the
     * object's fields, so any field added must also reach toJson to survive serialisation.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMAnswerBinary")
    }
}
