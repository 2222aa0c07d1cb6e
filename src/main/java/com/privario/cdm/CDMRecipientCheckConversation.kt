/*
 * The class models a conversation entity that carries only the owned-entity fields plus its
 * schema. It supplies value equality, hashing and JSON output over those fields. Java
 * serialization is routed through the same JSON map, rendered as a raw string.
 */
package com.privario.cdm

/**
 * The class is open, but equals compares javaClass. An instance of a subclass never equals a base
 * instance, even when every field matches.
 */
open class CDMRecipientCheckConversation(
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRecipientCheckConversation>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

    override val schema: CDMSchemaFor<CDMRecipientCheckConversation> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMRecipientCheckConversation

        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // The schema is included in the comparison, so the same data under a different schema
        // counts as unequal.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing covers exactly the fields equals compares, with null optional fields
        // contributing 0. This keeps equal objects hashing equally.
        var result = belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Absent optional fields are written as keys with null values rather than being left out.
        // The schema is always emitted alongside them.
        return mapOf(
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to if (rev != null) rev!! else null,
            Key.LAST_MODIFIED to if (lastModified != null) lastModified!!.toJson() else null,
            Key.ORIGINATOR to if (originator != null) originator!!.toJson() else null,
            Key.DOCUMENT_STATE to if (documentState != null) documentState!!.toJson() else null,
            Key.SCHEMA to schema.toJson()
        )
    }

    override fun writeReplace(): Any = CDMSerialised(JsonExtensions.toRawString(JsonExtensions.toRawJson(this.toJson())), "CDMRecipientCheckConversation")

    object Key {
        const val BELONGS_TO = "belongsTo"
        // The identifier and revision keys carry a leading underscore, matching the "_id" and
        // "_rev" names the readers look up.
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * Every instance reports this version "1.0" schema, and equals and toJson depend on it.
         */
        val SCHEMA: CDMSchemaFor<CDMRecipientCheckConversation> = CDMSchemaFor("Privario", "Recipient Check Conversation", "1.0")
    }
}
