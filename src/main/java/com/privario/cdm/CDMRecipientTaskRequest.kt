package com.privario.cdm

/**
 * Owned entity holding information about a recipient task request.
 *
 * @property name Name of the recipient task.
 * @param belongsTo Root identifier of parent the recipient task belongs to.
 * @property id Unique identifier of the recipient task.
 * @param rev Revision number of the recipient task.
 * @param lastModified Information about the time this recipient task request was last modified.
 * @param originator Information about the system that originated this recipient task request.
 * @param documentState Document state (draft or final) of the recipient task request.
 */
open class CDMRecipientTaskRequest(

        val name: String? = null,
        belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
        override val id: CDMRootIdentifier<CDMRecipientTaskRequest>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * JSON field names shared by toJson and fromJsonStrict. ID and REV carry a leading underscore,
     * unlike the other keys.
     */
    object Key {

        const val NAME = "name"

        const val BELONGS_TO = "belongsTo"

        const val ID = "_id"

        const val REV = "_rev"

        const val LAST_MODIFIED = "lastModified"

        const val ORIGINATOR = "originator"

        const val DOCUMENT_STATE = "documentState"

        const val SCHEMA = "schema"
    }

    /**
     * Every instance reports the one shared SCHEMA, which toJson writes out and equals compares.
     */
    override val schema: CDMSchemaFor<CDMRecipientTaskRequest> = SCHEMA

    /**
     * Identify equality between this and another compatible [CDMRecipientTaskRequest].
     *
     * @param other Another object that maybe a compatible [CDMRecipientTaskRequest].
     *
     * @return True if this and the other object are the same, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means a subclass instance never equals a base instance,
        // even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMRecipientTaskRequest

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

    /**
     * Generate a hashcode value specific to this [CDMRecipientTaskRequest].
     *
     * @return A hashcode value specific to this [CDMRecipientTaskRequest].
     */
    override fun hashCode(): Int {
        // Covers the same fields as equals, with a null field contributing 0. Keep the two methods
        // in sync when adding fields.
        var result = name?.hashCode() ?: 0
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
     * Convert this [CDMRecipientTaskRequest] to its JSON representation.
     *
     * @return A map representation of this [CDMRecipientTaskRequest] as raw JSON.
     */
    override fun toJson(): Map<String, Any?> {
        // Absent optional values stay in the map as null entries rather than being dropped.
        return mapOf(
                Key.NAME to name,
                Key.BELONGS_TO to belongsTo.toJson(),
                Key.ID to id.toJson(),
                Key.REV to rev,
                Key.LAST_MODIFIED to lastModified?.toJson(),
                Key.ORIGINATOR to originator?.toJson(),
                Key.DOCUMENT_STATE to documentState?.toJson(),
                Key.SCHEMA to schema.toJson())
    }

    /**
     * Custom serialization for [CDMRecipientTaskRequest].
     */
    override fun writeReplace(): Any {
        // Java serialisation stores this JSON string and a class tag instead of the object's
        // fields.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMRecipientTaskRequest")
    }

    companion object {

        private const val serialVersionUID = 1L

        /**
         * The schema that all [CDMRecipientTaskRequest]s must comply to.
         */
        val SCHEMA = CDMSchemaFor<CDMRecipientTaskRequest>("Privario", "Recipient Task Request", "1.0")
    }
}
