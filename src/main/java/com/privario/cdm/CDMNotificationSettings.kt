/*
 * Defines the base notification-settings entity, which is an owned entity tied to another entity
 * through belongsTo, with a fixed schema, value equality and a JSON map form. The Key names are
 * the field names that toJson writes and that the strict loader reads back. writeReplace turns
 * that map into a raw string inside CDMSerialised, so toJson decides what gets stored.
 */
package com.privario.cdm

open class CDMNotificationSettings(
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
    override val id: CDMRootIdentifier<CDMNotificationSettings>,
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
    companion object {
        private const val serialVersionUID = 1L

        /**
         * Schema Privario / Notification Settings at version 1.0. fromJsonStrict accepts stored
         * data whose major version is at most this major, 1.
         */
        val SCHEMA = CDMSchemaFor<CDMNotificationSettings>("Privario", "Notification Settings", "1.0")
    }

    object Key {
        const val BELONGS_TO = "belongsTo"

        const val ID = "_id"
        const val REV = "_rev"

        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"

        const val DOCUMENT_STATE = "documentState"

        const val SCHEMA = "schema"
    }

    override val schema: CDMSchemaFor<CDMNotificationSettings> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a base instance even
        // when all seven compared fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMNotificationSettings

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
        // Mixes the same seven fields that equals compares, using the usual multiply-by-31 step,
        // so equal objects hash alike. Each null optional field contributes 0.
        var result = belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Every key is written even when its value is null, so the map always has seven entries, with
     * nested values converted to their own JSON forms.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        this[Key.BELONGS_TO] = belongsTo.toJson()
        this[Key.ID] = id.toJson()
        this[Key.REV] = rev
        this[Key.LAST_MODIFIED] = lastModified?.toJson()
        this[Key.ORIGINATOR] = originator?.toJson()
        this[Key.DOCUMENT_STATE] = documentState?.toJson()
        this[Key.SCHEMA] = schema.toJson()
    }

    // Serialises this entity in its raw JSON form.
    override fun writeReplace(): Any = toJson().toRawJson().toRawString().let { CDMSerialised(it, "CDMNotificationSettings") }
}
