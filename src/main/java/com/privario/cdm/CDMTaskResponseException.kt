/*
 * Defines the stored document for a recipient's reply to a task request that did not complete. It
 * adds an optional reason to the references and audit metadata passed up to
 * CDMRecipientTaskResponse. Key names the JSON fields, and toJson writes every field under those
 * names. writeReplace serialises through that same JSON, so a new constructor field has to be
 * added to Key, equals, hashCode and toJson together.
 */
package com.privario.cdm

/**
 * A response from a recipient, wrt a task request, that did not complete
 */
open class CDMTaskResponseException(
    /**
     * Individual task request that this response is related to
     */
    override val refTaskRequest: CDMOwnedIdentifier<out CDMRecipientTaskRequest>? = null,
    /**
     * Reason for exception
     */
    val reason: String? = null,
    /**
     * Optional reference to the recipient check response
     */
    refCheckResponse: CDMOwnedIdentifier<out CDMRecipientCheckResponse>? = null,
    /**
     * Reference to the entity to which this document belongs
     */
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    /**
     * Unique identifier for this document
     */
    override val id: CDMRootIdentifier<out CDMTaskResponseException>,
    /**
     * Metadata used to manage consistency
     */
    rev: String? = null,
    /**
     * Metadata indicating when this document was last changed
     */
    lastModified: CDMValue<out CDMAuditData>? = null,
    /**
     * Metadata indicating who originated this document
     */
    originator: CDMValue<out CDMAuditData>? = null,
    /**
     * Metadata indicating the document's state
     */
    documentState: CDMEnumValue<out CDMDocumentState>? = null,
) : CDMRecipientTaskResponse(refCheckResponse, refTaskRequest, belongsTo, id, rev, lastModified, originator, documentState) {
    /**
     * JSON field names shared by toJson here and by fromJsonStrict when reading, so renaming one
     * breaks round-tripping of stored documents.
     */
    object Key {
        const val REF_TASK_REQUEST = "ref_TaskRequest"

        const val REASON = "reason"

        const val REF_CHECK_RESPONSE = "ref_CheckResponse"

        const val BELONGS_TO = "belongsTo"

        const val ID = "_id"

        const val REV = "_rev"

        const val LAST_MODIFIED = "lastModified"

        const val ORIGINATOR = "originator"

        const val DOCUMENT_STATE = "documentState"

        const val SCHEMA = "schema"
    }

    /**
     * Fixed to the companion's SCHEMA, which fromJsonStrict compares persisted documents against.
     */
    override val schema: CDMSchemaFor<CDMTaskResponseException> = SCHEMA

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * CDMTaskResponseException even with identical fields; all ten properties, schema included,
     * are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CDMTaskResponseException
        if (refTaskRequest != other.refTaskRequest) return false
        if (reason != other.reason) return false
        if (refCheckResponse != other.refCheckResponse) return false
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
     * Folds the same ten properties as equals, in the same order, as 31 * result + hash, with 0
     * for null; for example, with refTaskRequest and reason both null the value after the second
     * step is 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = refTaskRequest?.hashCode() ?: 0
        result = 31 * result + (reason?.hashCode() ?: 0)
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
     * Every key is always present, with null as the value for an absent optional field rather than
     * the key being left out.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(Key.REF_TASK_REQUEST to refTaskRequest?.let { it.toJson() }, Key.REASON to reason, Key.REF_CHECK_RESPONSE to refCheckResponse?.let { it.toJson() }, Key.BELONGS_TO to belongsTo.toJson(), Key.ID to id.toJson(), Key.REV to rev, Key.LAST_MODIFIED to lastModified?.toJson(), Key.ORIGINATOR to originator?.toJson(), Key.DOCUMENT_STATE to documentState?.toJson(), Key.SCHEMA to schema.toJson())
    }

    /**
     * Replaces this object during Java serialisation with a CDMSerialised holding the JSON text
     * and the type name, so the serialised form follows toJson rather than the field layout.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toRawString(toRawJson(toJson())), "CDMTaskResponseException")
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * The schema associated with this entity
         */
        val SCHEMA: CDMSchemaFor<CDMTaskResponseException> = CDMSchemaFor("Privario", "Recipient Task Response.Exception", "1.0")
    }
}
