/*
 * Models a recipient task request tied to a questionnaire, adding an optional questionnaire
 * reference to the inherited fields. equals, hashCode and toJson all cover the same nine values:
 * the eight constructor fields plus the fixed schema. toJson writes them under the names in Key,
 * and writeReplace routes Java serialisation through that map as a raw JSON string.
 */
package com.privario.cdm

/**
 * Implements the schema Recipient Task Request.Questionnaire version 1.0.
 *
 * This is a slightly specialized Recipient Task Request that is associated with a Questionnaire
 * document. Please see [CDMRecipientTaskRequest] for details.
 */
@Suppress("RemoveRedundantQualifierName")
open class CDMQuestionnaireTaskRequest(
    /** Questionnaire document for the questions */
    val refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = null,

    name: String? = null,

    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    id: CDMRootIdentifier<CDMQuestionnaireTaskRequest>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMRecipientTaskRequest(
    name = name,
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
) {
    /**
     * Narrows the inherited id to this class's identifier type while storing the same constructor
     * value.
     */
    override val id: CDMRootIdentifier<CDMQuestionnaireTaskRequest> = id

    /**
     * Every instance reports version 1.0 of this schema, and toJson writes it out.
     */
    override val schema: CDMSchemaFor<CDMQuestionnaireTaskRequest> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain instance with
        // the same fields, which keeps equals symmetric for this open class.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionnaireTaskRequest

        if (refQuestionnaire != other.refQuestionnaire) return false
        if (name != other.name) return false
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
        // Fields are folded in the same order equals checks them, with null counting as 0; if
        // refQuestionnaire and name are both null, result is still 0 after two steps.
        var result = refQuestionnaire?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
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
        // LinkedHashMap keeps keys in the order written below; null fields are still stored as
        // keys with a null value.
        val json = LinkedHashMap<String, Any?>()
        json[Key.REF_QUESTIONNAIRE] = refQuestionnaire?.let { it.toJson() }
        json[Key.NAME] = name
        json[Key.BELONGS_TO] = belongsTo.toJson()
        json[Key.ID] = id.toJson()
        json[Key.REV] = rev
        json[Key.LAST_MODIFIED] = lastModified?.toJson()
        json[Key.ORIGINATOR] = originator?.toJson()
        json[Key.DOCUMENT_STATE] = documentState?.toJson()
        json[Key.SCHEMA] = schema.toJson()
        return json
    }

    /**
     * Java serialisation stores the JSON text plus this class name instead of the object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMQuestionnaireTaskRequest")

    /** Keys to be used when this class is translated to JSON and from JSON */
    object Key {
        // Only these two keys are public; the inherited keys stay internal to the module.
        const val REF_QUESTIONNAIRE = "ref_Questionnaire"
        const val NAME = "name"

        internal const val BELONGS_TO = "belongsTo"
        internal const val ID = "_id"
        internal const val REV = "_rev"
        internal const val LAST_MODIFIED = "lastModified"
        internal const val ORIGINATOR = "originator"
        internal const val DOCUMENT_STATE = "documentState"
        internal const val SCHEMA = "schema"
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        /** The schema identifier for this version */
        val SCHEMA: CDMSchemaFor<CDMQuestionnaireTaskRequest> = CDMSchemaFor("Privario", "Recipient Task Request.Questionnaire", "1.0")
    }

}
