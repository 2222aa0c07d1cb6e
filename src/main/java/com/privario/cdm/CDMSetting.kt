/*
 * CDMSetting is a document owned by a parent entity, holding a parent reference, an id, a
 * revision, audit data and a state. Equality and hashing cover all of these fields plus the
 * schema. toJson builds a map keyed by the Key constants. writeReplace sends Java serialisation
 * through that map as raw JSON text. The companion SCHEMA is the schema this class reports.
 */
package com.privario.cdm

/**
 * This document represents a Setting that is owned by another document.
 */
public open class CDMSetting(
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity>,
    id: CDMRootIdentifier<out CDMSetting>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMOwnedEntity(belongsTo, id, rev, lastModified, originator, documentState) {

    override val id: CDMRootIdentifier<CDMSetting> = id
    override val schema: CDMSchemaFor<CDMSetting> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means a subclass instance is never
        // equal to a plain CDMSetting with the same field values.
        if (javaClass != other?.javaClass) return false

        other as CDMSetting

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
     * Combines the same fields as equals, in the same order, so equal settings hash equally; each
     * null optional field contributes 0.
     */
    override fun hashCode(): Int {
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
     * See [CDM.toJson]
     */
    override fun toJson(): Map<String, Any?> {
        // Null optional fields stay in the map as explicit null entries instead of being left out.
        return mutableMapOf(
            Key.BELONGS_TO to belongsTo.toJson(),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson()
        )
    }

    /**
     * Replaces this object with its raw JSON form when serialised.
     */
    override fun writeReplace(): Any {
        // Serialisation writes the rendered JSON string together with the type name, rather than
        // the object's own fields.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSetting")
    }

    /**
     * Provides key (String) values used when reading CDMSetting from a Map/JSON
     */
    public object Key {
        public const val BELONGS_TO = "belongsTo"
        public const val ID = "_id"
        public const val REV = "_rev"
        public const val LAST_MODIFIED = "lastModified"
        public const val ORIGINATOR = "originator"
        public const val DOCUMENT_STATE = "documentState"
        public const val SCHEMA = "schema"
    }

    /**
     * Provides the [CDMSchemaFor] information for this type of [CDMOwnedEntity].
     */
    public companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * fromJsonStrict parses the version "1.0" here and accepts incoming documents whose major
         * version is at most this major, which is 1.
         */
        public val SCHEMA: CDMSchemaFor<CDMSetting> = CDMSchemaFor(
            schema = "Privario",
            `class` = "Setting",
            version = "1.0"
        )
    }
}
