/*
 * Models a multiple-choice question as a single-choice question with three extra optional fields:
 * a minimum selection count, a maximum selection count and a list of mutually exclusive option
 * indexes. Every other constructor argument goes straight to the parent. equals, hashCode and
 * toJson all go through the same field set in the same order: the three new fields, then the
 * inherited question fields, then the document identity and audit fields, then the schema. Any
 * field added later has to be added to all three methods so that equal entities still hash alike
 * and serialise alike.
 */
package com.privario.cdm

/**
 * The class is open, but equals compares javaClass, so a subclass instance never equals a plain
 * instance that holds the same field values.
 */
open class CDMQuestionMultiChoice(
    val minSelections: Int? = null,
    val maxSelections: Int? = null,
    val mutuallyExclusiveOptionIndexes: List<Int>? = null,

    options: List<CDMValue<out CDMString>>? = null,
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
    id: CDMRootIdentifier<out CDMQuestionMultiChoice>,
    rev: String? = null,
    lastModified: CDMValue<out CDMAuditData>? = null,
    originator: CDMValue<out CDMAuditData>? = null,
    documentState: CDMEnumValue<out CDMDocumentState>? = null
) : CDMQuestionSingleChoice(
    options,
    questionText,
    refQuestionMedia,
    instructionText,
    supplementaryText,
    supplementaryCondition,
    flagCondition,
    refRelatesTo,
    name,
    refNameMedia,
    belongsTo,
    id,
    rev,
    lastModified,
    originator,
    documentState
) {
    /**
     * These are the property names toJson writes as map keys. ID and REV map to
     * underscore-prefixed names, and the reference fields use a "ref_" prefix that the Kotlin
     * properties lack.
     */
    object Key {
        const val MIN_SELECTIONS = "minSelections"
        const val MAX_SELECTIONS = "maxSelections"
        const val MUTUALLY_EXCLUSIVE_OPTION_INDEXES = "mutuallyExclusiveOptionIndexes"

        const val OPTIONS = "options"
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
        const val SCHEMA = "schema"
        const val DOCUMENT_STATE = "documentState"
    }

    companion object {
        /**
         * writeReplace hands Java serialisation a CDMSerialised object instead of this instance,
         * so the stream holds that replacement rather than these fields.
         */
        private const val serialVersionUID = 1L

        /**
         * Every instance returns this one descriptor from schema, so the schema term is the same
         * for all instances of this class.
         */
        val SCHEMA: CDMSchemaFor<CDMQuestionMultiChoice> = CDMSchemaFor(
            "Privario",
            "Questionnaire Element.Question.Choice.Multiple",
            "1.0"
        )
    }

    /**
     * Overrides id with the identifier typed to this class, so callers need no cast to reach a
     * multi-choice identifier.
     */
    override val id: CDMRootIdentifier<CDMQuestionMultiChoice> = id

    override val schema: CDMSchemaFor<CDMQuestionMultiChoice> = SCHEMA

    /**
     * Two objects are equal only if every field matches, the inherited ones included. This uses
     * each field's own equals, so list fields compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null javaClass, so it fails here and never reaches the cast below.
        if (javaClass != other?.javaClass) return false

        // The javaClass check above ensures this cast always succeeds.
        other as CDMQuestionMultiChoice

        if (minSelections != other.minSelections) return false
        if (maxSelections != other.maxSelections) return false
        if (mutuallyExclusiveOptionIndexes != other.mutuallyExclusiveOptionIndexes) return false
        if (options != other.options) return false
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
     * Folds the fields in the same order as equals, using the usual multiply-by-31 pattern. A null
     * field contributes 0 through Kotlin's nullable hashCode extension. For example, minSelections
     * = 2 and maxSelections = null gives 2 and then 31 * 2 + 0 = 62. Int overflow wraps around
     * silently, which is harmless for a hash.
     */
    override fun hashCode(): Int {
        var result = minSelections.hashCode()
        result = 31 * result + maxSelections.hashCode()
        result = 31 * result + mutuallyExclusiveOptionIndexes.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + questionText.hashCode()
        result = 31 * result + refQuestionMedia.hashCode()
        result = 31 * result + instructionText.hashCode()
        result = 31 * result + supplementaryText.hashCode()
        result = 31 * result + supplementaryCondition.hashCode()
        result = 31 * result + flagCondition.hashCode()
        result = 31 * result + refRelatesTo.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + refNameMedia.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + rev.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + originator.hashCode()
        result = 31 * result + documentState.hashCode()
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Writes every key even when its value is null, so missing fields show up as explicit null
     * entries. Lists of Int are copied into ArrayList, and nested values are converted through
     * their own toJson. For example, mutuallyExclusiveOptionIndexes = [0, 3] is written as [0, 3],
     * and a null list stays null.
     */
    override fun toJson(): Map<String, Any?> = mapOf(
        Key.MIN_SELECTIONS to minSelections,
        Key.MAX_SELECTIONS to maxSelections,
        Key.MUTUALLY_EXCLUSIVE_OPTION_INDEXES to mutuallyExclusiveOptionIndexes?.let { ArrayList(it) },

        Key.OPTIONS to options?.toJson(),
        Key.QUESTION_TEXT to questionText?.toJson(),
        Key.REF_QUESTION_MEDIA to refQuestionMedia?.toJson(),
        Key.INSTRUCTION_TEXT to instructionText?.toJson(),
        Key.SUPPLEMENTARY_TEXT to supplementaryText?.toJson(),
        Key.SUPPLEMENTARY_CONDITION to supplementaryCondition?.let { ArrayList(it) },
        Key.FLAG_CONDITION to flagCondition?.let { ArrayList(it) },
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

    // Java serialisation stores the entity as its raw JSON text.
    override fun writeReplace(): Any = CDMSerialised(
        toJson().toRawJson().toRawString(),
        "CDMQuestionMultiChoice"
    )
}
