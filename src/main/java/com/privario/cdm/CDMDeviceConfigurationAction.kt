/*
 * Represents a device configuration action as an immutable entity that carries audit and revision
 * fields, compares and hashes by every field plus its schema, and turns itself into a JSON map.
 * toJson is the single source for both the JSON form and Java serialization, since writeReplace
 * serializes that map as text.
 */
package com.privario.cdm

/**
 * Every constructor argument is handed unchanged to CDMDeviceAction, which holds the values this
 * class reads back in equals, hashCode and toJson.
 */
open class CDMDeviceConfigurationAction(
    dateTime: CDMDateTime,

    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,

    override val id: CDMRootIdentifier<CDMDeviceConfigurationAction>,

    rev: String? = null,

    lastModified: CDMValue<CDMAuditData>? = null,

    originator: CDMValue<CDMAuditData>? = null,

    documentState: CDMEnumValue<CDMDocumentState>? = null

) : CDMDeviceAction(dateTime, belongsTo, id, rev, lastModified, originator, documentState) {
    companion object {
        /**
         * Schema, class and version that fromJsonStrict uses to accept or reject stored JSON; its
         * version must parse as a CDMVersion, or no stored document is accepted.
         */
        val SCHEMA = CDMSchemaFor<CDMDeviceConfigurationAction>("Privario", "Clinical Action.Device.Configuration", "2.0")

        private const val serialVersionUID = 1L
    }

    object Key {
        const val DATE_TIME = "dateTime"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    override val schema: CDMSchemaFor<CDMDeviceConfigurationAction> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the classes must match exactly, an instance of a subclass of this open class
        // never equals a plain instance, even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CDMDeviceConfigurationAction

        if (dateTime != other.dateTime) return false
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
        var result = 0
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> = mapOf(
        Key.DATE_TIME to dateTime.toJson(),
        Key.BELONGS_TO to belongsTo.toJson(),
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    /**
     * The serialized stream holds a CDMSerialised with the raw JSON text and this class name
     * instead of the object's fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMDeviceConfigurationAction")
}
