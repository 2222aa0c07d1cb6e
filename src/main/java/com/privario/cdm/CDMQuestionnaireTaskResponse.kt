/*
 * CDMQuestionnaireTaskResponse is a recipient task response that links a questionnaire task
 * request, a questionnaire response and a check response to an owning entity. The base class
 * CDMRecipientTaskResponse receives every constructor value, and this class narrows the types of
 * refTaskRequest and id. toJson turns all fields into a map under the names in Key. equals and
 * hashCode cover those same fields plus the schema. Java serialization replaces the object with
 * its raw JSON text.
 */
package com.privario.cdm

/**
 * Recipient task response referring to a questionnaire response.
 */
open class CDMQuestionnaireTaskResponse constructor(
        override val refTaskRequest: CDMOwnedIdentifier<CDMQuestionnaireTaskRequest>?=null,
        val refQuestionnaireResponse: CDMOwnedIdentifier<CDMQuestionnaireResponse>?=null,
        refCheckResponse: CDMOwnedIdentifier<CDMRecipientCheckResponse>?=null,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
        override val id: CDMRootIdentifier<CDMQuestionnaireTaskResponse>,
        rev: String?=null,
        lastModified : CDMValue<CDMAuditData>? = null,
        originator : CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null
):  CDMRecipientTaskResponse(refCheckResponse = refCheckResponse, refTaskRequest = refTaskRequest, belongsTo = belongsTo, id = id, rev = rev, lastModified = lastModified, originator = originator, documentState = documentState) {

    companion object {
        /**
         * Java serialization version identifier; writeReplace below decides what is actually
         * written.
         */
        private const val serialVersionUID = 1L
        /**
         * Every instance reports this through the schema property, so it is written under
         * Key.SCHEMA and takes part in equals and hashCode.
         */
        val SCHEMA = CDMSchemaFor<CDMQuestionnaireTaskResponse>("Privario", "Recipient Task Response.Questionnaire", "1.0")
    }

    /**
     * JSON field names used by toJson; identifier and revision keys carry a leading underscore.
     */
    object Key {
        const val REF_QUESTIONNAIRE_RESPONSE = "ref_QuestionnaireResponse"
        const val REF_TASK_REQUEST= "ref_TaskRequest"
        const val REF_CHECK_RESPONSE= "ref_CheckResponse"
        const val BELONGS_TO= "belongsTo"
        const val ID= "_id"
        const val REV= "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA= "schema"
    }

    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass of this open class never
        // equals a base-class instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMQuestionnaireTaskResponse

        if (refTaskRequest != other.refTaskRequest) return false
        if (refQuestionnaireResponse != other.refQuestionnaireResponse) return false
        if (refCheckResponse != other.refCheckResponse) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        return schema == other.schema
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order equals checks them, with null counting as 0, so
        // equal objects give equal hashes.
        var result = refTaskRequest?.hashCode() ?: 0
        result = 31 * result + (refQuestionnaireResponse?.hashCode() ?: 0)
        result = 31 * result + (refCheckResponse?.hashCode() ?: 0)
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
     * Null optional fields stay in the map as null-valued entries rather than being left out.
     */
    override fun toJson() = mapOf(
            Key.REF_TASK_REQUEST to refTaskRequest?.toJson(),
            Key.REF_QUESTIONNAIRE_RESPONSE to refQuestionnaireResponse?.toJson(),
            Key.REF_CHECK_RESPONSE to refCheckResponse?.toJson(),
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson()
    )

    override fun writeReplace(): Any {
        // The class name is stored alongside the JSON string so the serialised form records which
        // entity type it holds.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMQuestionnaireTaskResponse")
    }
}
