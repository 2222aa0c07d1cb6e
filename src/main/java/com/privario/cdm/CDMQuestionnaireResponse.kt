package com.privario.cdm

@Suppress("MemberVisibilityCanPrivate")
open class CDMQuestionnaireResponse(refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = null,
                                    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
                                    id: CDMRootIdentifier<CDMQuestionnaireResponse>,
                                    rev: String? = null,
                                    lastModified: CDMValue<CDMAuditData>? = null,
                                    originator: CDMValue<CDMAuditData>? = null,
                                    documentState: CDMEnumValue<CDMDocumentState>? = null) : CDMOwnedEntity(belongsTo,
        id, rev, lastModified, originator, documentState) {

    val refQuestionnaire: CDMOwnedIdentifier<CDMQuestionnaire>? = refQuestionnaire

    override val schema: CDMSchemaFor<CDMQuestionnaireResponse> = SCHEMA
    override val id: CDMRootIdentifier<CDMQuestionnaireResponse> = id

    companion object {
        private const val serialVersionUID: Long = 1L

        val SCHEMA = CDMSchemaFor<CDMQuestionnaireResponse>("Privario", "Questionnaire Response", "1.0")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so for this open class a subclass instance never equals a
        // base instance and equality stays symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionnaireResponse

        if (refQuestionnaire != other.refQuestionnaire) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // The schema is compared as well, and hashCode mixes the same fields, so equal objects
        // always hash equally.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Null optional fields contribute 0. Each step multiplies by 31 before adding the next
        // field.
        var result = refQuestionnaire?.hashCode() ?: 0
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
        // Absent optional fields are written as keys with null values rather than omitted.
        return mapOf(
                Key.REF_QUESTIONNAIRE to refQuestionnaire?.toJson(),
                Key.BELONGS_TO to belongsTo.toJson(),
                Key.ID to id.toJson(),
                Key.REV to rev,
                Key.LAST_MODIFIED to lastModified?.toJson(),
                Key.ORIGINATOR to originator?.toJson(),
                Key.DOCUMENT_STATE to documentState?.toJson(),
                Key.SCHEMA to schema.toJson())
    }

    /**
     * Java serialisation stores a CDMSerialised holding the raw JSON under a fixed identifier, not
     * the object's own fields, so the stored form follows toJson.
     */
    override fun writeReplace(): Any {
        val legacyIdentifier = "CDMQuestionnaireResponse"
        val legacyJson = this.toJson().toRawJson().toRawString()
        return CDMSerialised(legacyJson, legacyIdentifier)
    }

    object Key {
        const val REF_QUESTIONNAIRE = "ref_Questionnaire"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
