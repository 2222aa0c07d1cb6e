/*
 * Models a single-selection question as a document that adds a nullable list of option values to
 * the fields it passes up to CDMQuestion, and fixes its schema to one descriptor. Equality and
 * hashing cover the options, every constructor field and the schema, in the same order, so the two
 * stay consistent. toJson builds a map with one entry per name in Key, keeping absent values as
 * null entries rather than dropping them, and converts nested values through their own toJson. For
 * Java serialization, writeReplace swaps the object for a CDMSerialised that holds the JSON string
 * rendered from that map, plus the type name.
 */
package com.privario.cdm

/**
 * A [CDMQuestionSingleChoice] defines a logical choice (single selection) in a questionnaire.
 *
 * @property options A list of string values which are valid responses to this question.
 */
open class CDMQuestionSingleChoice(
    val options: List<CDMValue<CDMString>>? = null,
    questionText: CDMValue<out CDMString>? = null,
    refQuestionMedia: CDMOwnedIdentifier<out CDMMedia>? = null,
    instructionText: CDMValue<out CDMString>? = null,
    supplementaryText: CDMValue<out CDMString>? = null,
    supplementaryCondition: List<Int>? = null,
    flagCondition: List<Int>? = null,
    refRelatesTo: CDMOwnedIdentifier<out CDMOwnedEntity>? = null,
    name: CDMValue<out CDMString>? = null,
    refNameMedia: CDMOwnedIdentifier<out CDMMedia>? = null,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMQuestionSingleChoice>,
    rev: String? = null,
    lastModified: CDMValue<out CDMAuditData>? = null,
    originator: CDMValue<out CDMAuditData>? = null,
    documentState: CDMEnumValue<out CDMDocumentState>? = null
) : CDMQuestion(questionText, refQuestionMedia, instructionText, supplementaryText, supplementaryCondition, flagCondition, refRelatesTo, name, refNameMedia, belongsTo, id, rev, lastModified, originator, documentState) {
    /**
     * Object which defines the [CDMQuestionSingleChoice] type.
     */
    companion object {
        /**
         * Serial version identifier for Java serialization of this type.
         */
        private const val serialVersionUID = 1L

        /**
         * Defines the [CDMQuestionSingleChoice] document type.
         */
        val SCHEMA = CDMSchemaFor<CDMQuestionSingleChoice>("Privario", "Questionnaire Element.Question.Choice", "1.0")
    }

    /**
     * Always [SCHEMA].
     */
    override val schema = SCHEMA

    /**
     * Compares the same fields that hashCode mixes, so equal objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        // Fast path: the same reference is equal without comparing any fields.
        if (this === other) return true
        // Requires exactly the same runtime class. Because this class is open, a subclass instance
        // never equals a plain CDMQuestionSingleChoice even when every field matches; a null other
        // also fails here.
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail after the class check above.
        other as CDMQuestionSingleChoice

        // List equality compares options element by element in order, so the same options in a
        // different order make the questions unequal; two null lists count as equal.
        if (options != other.options) return false
        if (questionText != other.questionText) return false
        if (refQuestionMedia != other.refQuestionMedia) return false
        if (instructionText != other.instructionText) return false
        if (supplementaryText != other.supplementaryText) return false
        // Condition lists are also compared by content and order.
        if (supplementaryCondition != other.supplementaryCondition) return false
        if (flagCondition != other.flagCondition) return false
        if (refRelatesTo != other.refRelatesTo) return false
        if (name != other.name) return false
        if (refNameMedia != other.refNameMedia) return false
        // belongsTo and id are non-null, so they are compared as values with no null case.
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // schema is included so that equals and hashCode cover the same set of values.
        if (schema != other.schema) return false

        // Reached only when every compared field matched.
        return true
    }

    /**
     * Combines each field's hash with the multiply-by-31 scheme, in the same order as equals,
     * counting null as 0. For example, null options followed by a questionText hashing to 5 gives
     * 31 * 0 + 5 = 5 before the next field is mixed in.
     */
    override fun hashCode(): Int {
        // Seeds the result with options, so two questions that differ only in their options
        // usually hash differently.
        var result = options?.hashCode() ?: 0
        result = 31 * result + (questionText?.hashCode() ?: 0)
        result = 31 * result + (refQuestionMedia?.hashCode() ?: 0)
        result = 31 * result + (instructionText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryCondition?.hashCode() ?: 0)
        result = 31 * result + (flagCondition?.hashCode() ?: 0)
        result = 31 * result + (refRelatesTo?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (refNameMedia?.hashCode() ?: 0)
        // belongsTo and id are non-null, so their hashes are taken without a null fallback.
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        // Int arithmetic overflows and wraps silently through these steps, which is acceptable for
        // a hash value.
        result = 31 * result + schema.hashCode()

        // The value depends on field order, so reordering the steps above changes every hash
        // produced.
        return result
    }

    /**
     * Converts this [CDMQuestionSingleChoice] to a map.
     */
    override fun toJson() = mapOf(
        Key.OPTIONS to options?.map { o -> o.toJson() },
        Key.QUESTION_TEXT to questionText?.toJson(),
        Key.REF_QUESTION_MEDIA to refQuestionMedia?.toJson(),
        Key.INSTRUCTION_TEXT to instructionText?.toJson(),
        Key.SUPPLEMENTARY_TEXT to supplementaryText?.toJson(),
        Key.SUPPLEMENTARY_CONDITION to supplementaryCondition?.map { i -> i },
        Key.FLAG_CONDITION to flagCondition?.map { i -> i },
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
     * Defines the serialised form of a [CDMQuestionSingleChoice].
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMQuestionSingleChoice")

    /**
     * Defines the JSON keys used for a [CDMQuestionSingleChoice].
     */
    object Key {
        /** `options`. */
        const val OPTIONS = "options"

        /** `questionText`. */
        const val QUESTION_TEXT = "questionText"

        /** `ref_QuestionMedia`. */
        const val REF_QUESTION_MEDIA = "ref_QuestionMedia"

        /** `instructionText`. */
        const val INSTRUCTION_TEXT = "instructionText"

        /** `supplementaryText`. */
        const val SUPPLEMENTARY_TEXT = "supplementaryText"

        /** `supplementaryCondition`. */
        const val SUPPLEMENTARY_CONDITION = "supplementaryCondition"

        /** `flagCondition`. */
        const val FLAG_CONDITION = "flagCondition"

        /** `ref_RelatesTo`. */
        const val REF_RELATES_TO = "ref_RelatesTo"

        /** `name`. */
        const val NAME = "name"

        /** `ref_NameMedia`. */
        const val REF_NAME_MEDIA = "ref_NameMedia"

        /** `belongsTo`. */
        const val BELONGS_TO = "belongsTo"

        /** `_id`. */
        const val ID = "_id"

        /** `_rev`. */
        const val REV = "_rev"

        /** `lastModified`. */
        const val LAST_MODIFIED = "lastModified"

        /** `originator`. */
        const val ORIGINATOR = "originator"

        /** `documentState`. */
        const val DOCUMENT_STATE = "documentState"

        /** `schema`. */
        const val SCHEMA = "schema"
    }
}
