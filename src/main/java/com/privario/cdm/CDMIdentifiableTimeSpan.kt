package com.privario.cdm

open class CDMIdentifiableTimeSpan(
        val start: CDMDateTime,
        val end: CDMDateTime,
        belongsTo: CDMRootIdentifier<CDMIdentifiableEntity>,
        id: CDMRootIdentifier<CDMIdentifiableTimeSpan>,
        rev: String? = null,
        lastModified: CDMValue<CDMAuditData>? = null,
        originator: CDMValue<CDMAuditData>? = null,
        documentState: CDMEnumValue<CDMDocumentState>? = null) :
        CDMOwnedEntity(belongsTo,
                       id,
                       rev,
                       lastModified,
                       originator,
                       documentState) {

    /**
     * Overridden to narrow the id type to this class.
     */
    override val id: CDMRootIdentifier<CDMIdentifiableTimeSpan> = id
    
    override val schema: CDMSchemaFor<CDMIdentifiableTimeSpan> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance never equals a base instance, even when
        // every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMIdentifiableTimeSpan

        if (start != other.start) return false
        if (end != other.end) return false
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
     * Uses exactly the fields compared in equals, so equal objects hash alike. A null optional
     * field contributes 0.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + belongsTo.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Null optional fields are still written, as keys mapped to null.
        return mapOf(Key.START to start.toJson(),
                     Key.END to end.toJson(),
                     Key.BELONGS_TO to belongsTo.toJson(),
                     Key.ID to id.toJson(),
                     Key.REV to rev,
                     Key.LAST_MODIFIED to lastModified?.toJson(),
                     Key.ORIGINATOR to originator?.toJson(),
                     Key.DOCUMENT_STATE to documentState?.toJson(),
                     Key.SCHEMA to schema.toJson())
    }

    /**
     * Java serialisation stores the JSON text and the class name instead of the fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMIdentifiableTimeSpan")

    object Key {
        const val START = "start"
        const val END = "end"
        const val BELONGS_TO = "belongsTo"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    companion object {
        val SCHEMA: CDMSchemaFor<CDMIdentifiableTimeSpan> = CDMSchemaFor("Privario", "Identifiable Time Span", "1.3")

        // Serialization ID used to identify this class when it is serialized
        private const val serialVersionUID = 1L
    }
}
