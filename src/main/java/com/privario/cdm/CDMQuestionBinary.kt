/*
 * Models a binary single-choice question as a data object. It adds no fields to its parent, but it
 * narrows the identifier type and fixes a schema for the class. The constructor passes every field
 * to the parent and then sets the narrower id. Equality and hashing cover all sixteen constructor
 * fields plus the schema. toJson writes those fields under the wire names that Key repeats, and
 * writeReplace routes Java serialisation through that JSON.
 */
package com.privario.cdm

/**
 * CDMQuestionBinary data model object
 */
public open class CDMQuestionBinary : CDMQuestionSingleChoice {

    /**
     * CDMQuestionBinary constructor
     */
    public constructor(
        options: List<CDMValue<CDMString>>? = null,
        questionText: CDMValue<CDMString>? = null,
        refQuestionMedia: CDMOwnedIdentifier<CDMMedia>? = null,
        instructionText: CDMValue<CDMString>? = null,
        supplementaryText: CDMValue<CDMString>? = null,
        supplementaryCondition: List<Int>? = null,
        flagCondition: List<Int>? = null,
        refRelatesTo: CDMOwnedIdentifier<CDMOwnedEntity>? = null,
        name: CDMValue<CDMString>? = null,
        refNameMedia: CDMOwnedIdentifier<CDMMedia>? = null,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
        id: CDMRootIdentifier<CDMQuestionBinary>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null
    ) : super(
        options = options,
        questionText = questionText,
        refQuestionMedia = refQuestionMedia,
        instructionText = instructionText,
        supplementaryText = supplementaryText,
        supplementaryCondition = supplementaryCondition,
        flagCondition = flagCondition,
        refRelatesTo = refRelatesTo,
        name = name,
        refNameMedia = refNameMedia,
        belongsTo = belongsTo,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    ) {
        // The overriding val has no initialiser, so the constructor must assign it. The parent
        // receives the same value through super.
        this.id = id
    }

    /**
     * Narrows the parent's id to an identifier typed for this class. final stops subclasses from
     * overriding it again.
     */
    final override val id: CDMRootIdentifier<CDMQuestionBinary>

    /**
     * Every instance refers to the shared companion SCHEMA, so the schema check in equals and
     * hashCode only tells instances apart when a subclass overrides it.
     */
    override val schema: CDMSchemaFor<CDMQuestionBinary> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an exact class match rather than an is-check. A subclass instance never equals a
        // plain CDMQuestionBinary even with identical fields, so equals stays symmetric in this
        // open hierarchy.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionBinary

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
        // The schema takes part in equality as well, so two objects whose data fields all match
        // still differ if their schemas do.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 and folds each field in with a multiplier of 31, in the same order as
        // equals, and a null field adds 0. For example, two fields hashing to 2 and 3 give 31 *
        // (31 * 0 + 2) + 3 = 65.
        var result = 0
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + (questionText?.hashCode() ?: 0)
        result = 31 * result + (refQuestionMedia?.hashCode() ?: 0)
        result = 31 * result + (instructionText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryText?.hashCode() ?: 0)
        result = 31 * result + (supplementaryCondition?.hashCode() ?: 0)
        result = 31 * result + (flagCondition?.hashCode() ?: 0)
        result = 31 * result + (refRelatesTo?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (refNameMedia?.hashCode() ?: 0)
        // belongsTo and id are non-null, so they are hashed without the null fallback.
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
     * LinkedHashMap keeps insertion order, so keys come out in the order written here. Null fields
     * are still written as null entries rather than left out.
     */
    override fun toJson(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put("options", options?.map { it.toJson() })
        put("questionText", questionText?.toJson())
        put("ref_QuestionMedia", refQuestionMedia?.toJson())
        put("instructionText", instructionText?.toJson())
        put("supplementaryText", supplementaryText?.toJson())
        // map { it } builds a new list of the same integers rather than handing out the field's
        // own list.
        put("supplementaryCondition", supplementaryCondition?.map { it })
        put("flagCondition", flagCondition?.map { it })
        put("ref_RelatesTo", refRelatesTo?.toJson())
        put("name", name?.toJson())
        put("ref_NameMedia", refNameMedia?.toJson())
        put("belongsTo", belongsTo.toJson())
        // The identifier and revision use the underscore-prefixed keys, and rev is written as a
        // plain string with no conversion.
        put("_id", id.toJson())
        put("_rev", rev)
        put("lastModified", lastModified?.toJson())
        put("originator", originator?.toJson())
        put("documentState", documentState?.toJson())
        put("schema", schema.toJson())
    }

    /**
     * These constants repeat the keys that toJson writes by literal, so renaming one side without
     * the other lets them drift apart.
     */
    public object Key {
        const val OPTIONS: String = "options"

        const val QUESTION_TEXT: String = "questionText"

        const val REF_QUESTION_MEDIA: String = "ref_QuestionMedia"

        const val INSTRUCTION_TEXT: String = "instructionText"

        const val SUPPLEMENTARY_TEXT: String = "supplementaryText"

        const val SUPPLEMENTARY_CONDITION: String = "supplementaryCondition"

        const val FLAG_CONDITION: String = "flagCondition"

        const val REF_RELATES_TO: String = "ref_RelatesTo"

        const val NAME: String = "name"

        const val REF_NAME_MEDIA: String = "ref_NameMedia"

        const val BELONGS_TO: String = "belongsTo"

        const val ID: String = "_id"

        const val REV: String = "_rev"

        const val LAST_MODIFIED: String = "lastModified"

        const val ORIGINATOR: String = "originator"

        const val DOCUMENT_STATE: String = "documentState"

        const val SCHEMA: String = "schema"
    }

    /**
     * Java serialisation writes the returned object in place of this one. The stream carries the
     * output of toJson, converted through toRawJson and toRawString, tagged with the class name
     * instead of the fields.
     */
    override fun writeReplace(): Any = CDMSerialised(
        toJson().toRawJson().toRawString(),
        "CDMQuestionBinary")

    public companion object {
        // As a const in the companion, it compiles to a static field on the outer class, which is
        // where Java serialisation looks for it.
        private const val serialVersionUID: Long = 1L

        public val SCHEMA: CDMSchemaFor<CDMQuestionBinary> =
            CDMSchemaFor(
                "Privario",
                "Questionnaire Element.Question.Choice.Binary",
                "1.0"
            )
    }
}
