/*
 * Models a recipient task request for a compliance check as an entity whose state is the inherited
 * request fields plus a fixed schema tag. The companion's SCHEMA is what each instance reports as
 * its schema, what equality and hashing include, and what toJson writes under the "schema" key.
 * toJson maps each field to its JSON key and hands nested values to their own toJson. writeReplace
 * wraps that JSON as raw text together with the class name.
 */
package com.privario.cdm

/**
 * Recipient task request asking for a compliance check.
 */
open class CDMComplianceCheckRequest(
    name : kotlin.String? = null,
    belongsTo : CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMComplianceCheckRequest>,
    rev : kotlin.String? = null,
    lastModified : CDMValue<CDMAuditData>? = null,
    originator : CDMValue<CDMAuditData>? = null,
    documentState : CDMEnumValue<CDMDocumentState>? = null
) : CDMRecipientTaskRequest(
    name, belongsTo, id, rev, lastModified, originator, documentState
) {
    /**
     * These key strings must match the ones used in toJson and in the strict parser, including the
     * underscore forms for id and revision.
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

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Identifies this type by schema name, class path and version "1.0"; fromJsonStrict
         * compares incoming documents against exactly these parts.
         */
        val SCHEMA = CDMSchemaFor<CDMComplianceCheckRequest>("Privario", "Recipient Task Request.Compliance", "1.0")
    }

    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, an instance of a subclass of this open class never
        // equals a plain instance, even when every field matches.
        if (javaClass != other?.javaClass) return false
        other as CDMComplianceCheckRequest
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
        var result: Int = 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (belongsTo?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Absent optional fields are still emitted as keys with null values, so the map always holds
     * all eight keys.
     */
    override fun toJson(): Map<kotlin.String, Any?> = mapOf<kotlin.String, Any?>(
        "name" to when (name) { null -> null; else -> name },
        "belongsTo" to belongsTo.toJson(),
        "_id" to id.toJson(),
        "_rev" to when (rev) { null -> null; else -> rev },
        "lastModified" to when (lastModified) {
            null -> null;
            else -> lastModified.toJson()
        },
        "originator" to when (originator) {
            null -> null;
            else -> originator.toJson()
        },
        "documentState" to when (documentState) {
            null -> null;
            else -> documentState.toJson()
        },
        "schema" to schema.toJson()
    )

    /**
     * Java serialization writes the returned CDMSerialised in place of this object; it carries the
     * JSON text and the class name.
     */
    override fun writeReplace(): Any = CDMSerialised(
        toJson().toRawJson().toRawString(), "CDMComplianceCheckRequest"
    )
}
