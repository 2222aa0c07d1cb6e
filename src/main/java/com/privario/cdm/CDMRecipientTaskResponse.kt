/*
 * Abstract base for recipient task response entities: it adds two optional owned references, one
 * to a check response and one to a task request, to the owned-entity fields that it passes on to
 * CDMOwnedEntity. Equality and hashing cover both references, every inherited field and the
 * schema. For Java serialization the object is replaced by a CDMSerialised that carries its raw
 * JSON text.
 */
package com.privario.cdm

abstract class CDMRecipientTaskResponse(
    val refCheckResponse: CDMOwnedIdentifier<CDMRecipientCheckResponse>? = null,
    open val refTaskRequest: CDMOwnedIdentifier<CDMRecipientTaskRequest>? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRecipientTaskResponse>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(
    belongsTo, id, rev, lastModified, originator, documentState
) {

    /**
     * Subclasses report this companion SCHEMA unless they override schema again.
     */
    override val schema = SCHEMA

    /**
     * These are the JSON field names: the two ref_ keys belong to the references, and the rest
     * belong to the inherited fields and the schema.
     */
    object Key {
        const val REF_CHECK_RESPONSE = "ref_CheckResponse"
        const val REF_TASK_REQUEST = "ref_TaskRequest"

        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    companion object {
        val SCHEMA: CDMSchemaFor<CDMRecipientTaskResponse> =
            CDMSchemaFor(
                "Privario",
                "Recipient Task Response", "1.0"
            )

        private const val serialVersionUID = 1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, two different subclasses with identical field
        // values are never equal.
        if (javaClass != other?.javaClass) return false

        other as CDMRecipientTaskResponse

        if (refCheckResponse != other.refCheckResponse) return false
        if (refTaskRequest != other.refTaskRequest) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // Schema takes part in equality, so a subclass that overrides schema differs from one that
        // does not, even when every field matches.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // The fields are folded with a multiplier of 31, and each null optional field adds 0. The
        // fields match those in equals, so equal objects produce equal hashes.
        var result = refCheckResponse?.hashCode() ?: 0
        result = 31 * result + (refTaskRequest?.hashCode() ?: 0)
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
     * The serialized stream holds the raw JSON string and the type name, not this object's fields.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMRecipientTaskResponse")

}
