/*
 * Models one message in a recipient-check conversation: its text, send time, media format and
 * identifiers of its author and conversation, with the ownership, revision, audit and
 * document-state fields handed to CDMOwnedEntity. The Key names are the map keys toJson writes,
 * and the companion-file parser reads the same keys back. equals, hashCode and toJson all cover
 * the same twelve values, including the fixed schema. writeReplace reuses toJson, so the
 * serialised form follows the JSON layout.
 */
package com.privario.cdm

/**
 * Message within a [CDMRecipientCheckConversation]
 */
public open class CDMRecipientCheckMessage(
    val body: String,
    val sentDateTime: CDMDateTime,
    val contentType: CDMEnumValue<CDMMediaFormat>,
    val refAuthor: CDMOwnedIdentifier<CDMRecipientCheckConversationParticipant>,
    val refConversation: CDMOwnedIdentifier<CDMRecipientCheckConversation>,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRecipientCheckMessage>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

    /**
     * Persisted field names; note the underscore forms such as "ref_Author" and "_id". Renaming
     * one changes the stored format, and documents saved under the old name would no longer parse.
     */
    object Key {
        const val BODY = "body"
        const val SENT_DATE_TIME = "sentDateTime"
        const val CONTENT_TYPE = "contentType"
        const val REF_AUTHOR = "ref_Author"
        const val REF_CONVERSATION = "ref_Conversation"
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
         * fromJsonStrict compares this schema's schema and class names with a stored document's
         * and parses its version string; only stored major versions not above this one are
         * accepted.
         */
        val SCHEMA: CDMSchemaFor<CDMRecipientCheckMessage> = CDMSchemaFor("Privario",
                "Recipient Check Message", "1.0")
    }

    /**
     * Always SCHEMA, so two messages built here never differ by schema, yet it is still compared,
     * hashed and written.
     */
    override val schema: CDMSchemaFor<CDMRecipientCheckMessage> = SCHEMA

    /**
     * Requires the exact runtime class, so a subclass instance is never equal to a base instance
     * with the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMRecipientCheckMessage

        if (body != other.body) return false
        if (sentDateTime != other.sentDateTime) return false
        if (contentType != other.contentType) return false
        if (refAuthor != other.refAuthor) return false
        if (refConversation != other.refConversation) return false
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
     * Folds the same fields in the same order as equals, starting from 0; each null optional adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + body.hashCode()
        result = 31 * result + sentDateTime.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + refAuthor.hashCode()
        result = 31 * result + refConversation.hashCode()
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
     * Every key is always written; an absent optional value becomes a null entry, not a missing
     * key.
     */
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()
        json[Key.BODY] = body
        json[Key.SENT_DATE_TIME] = sentDateTime.toJson()
        json[Key.CONTENT_TYPE] = contentType.toJson()
        json[Key.REF_AUTHOR] = refAuthor.toJson()
        json[Key.REF_CONVERSATION] = refConversation.toJson()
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
     * The value handed to Java serialisation is the raw JSON text tagged with this class name.
     */
    override fun writeReplace(): Any {
        val jsonString = toJson().toRawJson().toRawString()
        return CDMSerialised(jsonString, "CDMRecipientCheckMessage")
    }
}
