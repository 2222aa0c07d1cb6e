package com.privario.cdm

/**
 * class Question
 *
 * Specific [CDMQuestionnaireElement] which has the following additional attributes:
 * questionText - optional link to a string that has a text for the question
 * ref_QuestionMedia: optional link to media that is associated to the question
 * instructionText - optional link to the instruction text for the question
 * supplementaryText: optional link to supplementary text for the question
 * supplementaryCondition: optional list of integer values
 * flagCondition: optional list of integer values
 * ref_RelatesTo optional link to any object that the question relates to.
 */
class CDMQuestion(
    val questionText: CDMValue<CDMString>? = null,
    val refQuestionMedia: CDMOwnedIdentifier<CDMMedia>? = null,
    val instructionText: CDMValue<CDMString>? = null,
    val supplementaryText: CDMValue<CDMString>? = null,
    val supplementaryCondition: List<Int>? = null,
    val flagCondition: List<Int>? = null,
    val refRelatesTo: CDMOwnedIdentifier<CDMOwnedEntity>? = null,
    name: CDMValue<CDMString>? = null,
    refNameMedia: CDMOwnedIdentifier<CDMMedia>? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMQuestion>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMQuestionnaireElement(name, refNameMedia, belongsTo, id, rev, lastModified, originator, documentState) {

    override val schema: CDMSchemaFor<CDMQuestion> = SCHEMA

    /**
     * A linkedMapOf keeps insertion order, so keys are emitted in exactly this order. Absent
     * optional values stay in the map as keys with null values rather than being dropped.
     */
    override fun toJson(): Map<String, Any?> = linkedMapOf(
        Key.QUESTION_TEXT to questionText?.toJson(),
        Key.REF_QUESTION_MEDIA to refQuestionMedia?.toJson(),
        Key.INSTRUCTION_TEXT to instructionText?.toJson(),
        Key.SUPPLEMENTARY_TEXT to supplementaryText?.toJson(),
        Key.SUPPLEMENTARY_CONDITION to supplementaryCondition?.map { it },
        Key.FLAG_CONDITION to flagCondition?.map { it },
        Key.REF_RELATES_TO to refRelatesTo?.toJson(),
        Key.NAME to name?.toJson(),
        Key.REF_NAME_MEDIA to refNameMedia?.toJson(),
        Key.BELONGS_TO to belongsTo.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    /**
     * When this object is serialised, a CDMSerialised holding the JSON text from toJson and the
     * type name "CDMQuestion" is written in its place. Any change to toJson therefore changes the
     * serialised form as well.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMQuestion")

    companion object {

        private const val serialVersionUID = 1L

        // Every CDMQuestion shares this schema, and toJson writes it under the "schema" key.
        val SCHEMA = CDMSchemaFor<CDMQuestion>("Privario", "Questionnaire Element.Question", "1.0")
    }

    /**
     * These strings are the JSON field names that toJson writes. Renaming a value changes the
     * output format, not just the Kotlin constant.
     */
    object Key {
        const val QUESTION_TEXT = "questionText"
        const val REF_QUESTION_MEDIA = "ref_QuestionMedia"
        const val INSTRUCTION_TEXT = "instructionText"
        const val SUPPLEMENTARY_TEXT = "supplementaryText"
        const val SUPPLEMENTARY_CONDITION = "supplementaryCondition"
        const val FLAG_CONDITION = "flagCondition"
        const val REF_RELATES_TO = "ref_RelatesTo"
        const val NAME = "name"
        const val REF_NAME_MEDIA = "ref_NameMedia"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals a CDMQuestion, even
        // when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestion

        if (questionText != other.questionText) return false
        if (refQuestionMedia != other.refQuestionMedia) return false
        if (instructionText != other.instructionText) return false
        if (supplementaryText != other.supplementaryText) return false
        if (supplementaryCondition != other.supplementaryCondition) return false
        if (flagCondition != other.flagCondition) return false
        if (refRelatesTo != other.refRelatesTo) return false
        if (name != other.name) return false
        if (refNameMedia != other.refNameMedia) return false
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
     * This must use the same fields as equals so that equal objects produce equal hashes. A null
     * field contributes 0.
     */
    override fun hashCode(): Int {
        var result = questionText?.hashCode() ?: 0
        result = 31 * result + (refQuestionMedia?.hashCode() ?: 0)
        result = 31 * result + (instructionText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryCondition?.hashCode() ?: 0)
        result = 31 * result + (flagCondition?.hashCode() ?: 0)
        result = 31 * result + (refRelatesTo?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (refNameMedia?.hashCode() ?: 0)
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }
}
