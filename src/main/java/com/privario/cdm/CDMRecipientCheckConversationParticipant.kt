package com.privario.cdm

//region Recipient Check Conversation Participant
/**
 * This CDM Owned Entity records the participants in a conversation thread.
 *
 * @constructor Create an entity that recording a Recipient Check Conversation Participant. This entity is owned by another entity.
 *
 * @param refConversation The identity of the Conversation of which this participant is a member.
 * @param refPerson The identity of the Person within the given clinic.
 * @param participantRole A mandatory enum providing the role that each participant can play in the conversation.
 * @param givenName An optional given name for the participant required for display to the client (persons first name)
 * @param familyName An optional family name for the participant required for display to the client.
 * @param lastViewedDateTime The date and time when the participant last viewed the conversation.
 * @param belongsTo Identify the root entity to which thie entity belongs.
 * @param id Identifier for the Recipient Check Conversation Participant Entity Data
 * @param rev Revision string
 *
 */
open class CDMRecipientCheckConversationParticipant(
    val refConversation: CDMOwnedIdentifier<CDMRecipientCheckConversation>,
    val refPerson: CDMRootIdentifier<CDMPerson>,
    val participantRole: CDMEnumValue<CDMRecipientCheckConversationParticipantRole>,
    val givenName: String? = null,
    val familyName: String? = null,
    val lastViewedDateTime: CDMDateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMRecipientCheckConversationParticipant>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(
    belongsTo = belongsTo,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
) {
    /**
     * The runtime classes must match exactly. Because the class is open, a subclass instance never
     * equals a base instance, even when every field is the same. Any field added to the entity
     * must also be added here, to hashCode and to toJson.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above already matched.
        other as CDMRecipientCheckConversationParticipant

        if (refConversation != other.refConversation) return false
        if (refPerson != other.refPerson) return false
        if (participantRole != other.participantRole) return false
        if (givenName != other.givenName) return false
        if (familyName != other.familyName) return false
        if (lastViewedDateTime != other.lastViewedDateTime) return false
        if (belongsTo != other.belongsTo) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // schema is compared too, so a subclass that overrides it is treated as a different value.
        if (schema != other.schema) return false

        return true
    }

    /**
     * This uses the same fields as equals, in the same order, so equal entities hash alike. A null
     * field contributes 0.
     */
    override fun hashCode(): Int {
        var result = refConversation.hashCode()
        result = 31 * result + refPerson.hashCode()
        result = 31 * result + participantRole.hashCode()
        result = 31 * result + (givenName?.hashCode() ?: 0)
        result = 31 * result + (familyName?.hashCode() ?: 0)
        result = 31 * result + lastViewedDateTime.hashCode()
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
     * Every key is written, even when its value is null. The resulting map therefore always has
     * the full set of keys, with absent optional values stored as explicit nulls.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put(Key.REF_CONVERSATION, refConversation.toJson())
        put(Key.REF_PERSON, refPerson.toJson())
        put(Key.PARTICIPANT_ROLE, participantRole.toJson())
        put(Key.GIVEN_NAME, givenName)
        put(Key.FAMILY_NAME, familyName)
        put(Key.LAST_VIEWED_DATE_TIME, lastViewedDateTime.toJson())
        put(Key.BELONGS_TO, belongsTo.toJson())
        put(Key.ID, id.toJson())
        put(Key.REV, rev)
        put(Key.LAST_MODIFIED, lastModified?.toJson())
        put(Key.ORIGINATOR, originator?.toJson())
        put(Key.DOCUMENT_STATE, documentState?.toJson())
        put(Key.SCHEMA, schema.toJson())
    }

    /**
     * Java serialization stores a CDMSerialised in place of this object. It holds the JSON text
     * and the type name, so the stream depends on toJson rather than on the field layout.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMRecipientCheckConversationParticipant")

    override val schema: CDMSchemaFor<CDMRecipientCheckConversationParticipant> get() = SCHEMA

    companion object {
        private const val serialVersionUID = 1L

        val SCHEMA: CDMSchemaFor<CDMRecipientCheckConversationParticipant> = CDMSchemaFor("Privario", "Recipient Check Conversation Participant", "1.0")
    }

    /**
     * These strings become the JSON keys written by toJson. Renaming one changes the stored
     * format, which mixes underscore-prefixed and camel-case names.
     */
    object Key {
        const val REF_CONVERSATION = "ref_Conversation"
        const val REF_PERSON = "ref_Person"
        const val PARTICIPANT_ROLE: String = "participantRole"
        const val GIVEN_NAME: String = "givenName"
        const val FAMILY_NAME: String = "familyName"

        const val LAST_VIEWED_DATE_TIME: String = "lastViewedDateTime"
        const val BELONGS_TO: String = "belongsTo"
        const val ID: String = "_id"
        const val REV: String = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA: String = "schema"
    }

//endregion
}
