package com.privario.cdm

/**
 * Indicates that the recipient should take a photograph
 * @property name It is a human readable string that provides a human readable name to the Task Request.
 * @property belongsTo It belongs to a recipient
 * @property id ID of the Photograph Task Request
 * @property lastModified The last modified metadata
 * @property originator The originator metadata
 * @property  documentState The state of the document
 */
open class CDMPhotographTaskRequest(
    name: String? = null,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMPhotographTaskRequest>,
    rev: String? = null,
    lastModified : CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMRecipientTaskRequest(name,  belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * This is fixed per class and is included in equals, hashCode and toJson.
     */
    override val schema: CDMSchemaFor<CDMPhotographTaskRequest> = SCHEMA

    companion object {
        /**
         * writeReplace serializes the JSON string rather than the fields.
         */
        private const val serialVersionUID: Long = 1 // Explicitly serialized
        /**
         * CDM Schema
         */
        val SCHEMA: CDMSchemaFor<CDMPhotographTaskRequest> = CDMSchemaFor("Privario", "Recipient Task Request.Photo", "1.0")
    } 

    object Key {
        const val NAME          = "name"
        const val BELONGS_TO    = "belongsTo"
        const val ID            = "_id"
        const val REV           = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR    = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA        = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires an exact class match, because the class is open. A subclass instance never
        // equals a base instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMPhotographTaskRequest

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
     * Hashes the same fields that equals compares, so equal objects always hash equally. Absent
     * values contribute 0.
     */
    override fun hashCode(): Int {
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
     * Absent optional values are written as explicit null entries rather than being left out.
     */
    override fun toJson(): Map<String, Any?> {
        val mapList = mutableMapOf<String, Any?>()

        mapList[Key.NAME] = name

        mapList[Key.BELONGS_TO] = belongsTo.toJson()

        mapList[Key.ID] = id.toJson()

        mapList[Key.REV] = rev

        mapList[Key.LAST_MODIFIED] = lastModified?.toJson()

        mapList[Key.ORIGINATOR] = originator?.toJson()

        mapList[Key.DOCUMENT_STATE] = documentState?.toJson()

        mapList[Key.SCHEMA] = schema.toJson()

        return mapList
    }

    /**
     * This is the Java serialization hook. The object is replaced by its raw JSON string plus the
     * class name.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMPhotographTaskRequest")
    }
}
