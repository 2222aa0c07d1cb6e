package com.privario.cdm

class CDMFirmware(
    val version: CDMValue<CDMFirmwareVersion>? = null,
    override val id: CDMRootIdentifier<CDMFirmware>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {

    override val schema = SCHEMA

    /**
     * Null optional fields are written as null-valued keys, not left out. Both cases of each value
     * are serialised with toJson.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(
            Key.VERSION to version?.reduce({ it.toJson() }, { it.toJson() }),
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.reduce({ it.toJson() }, { it.toJson() }),
            Key.ORIGINATOR to originator?.reduce({ it.toJson() }, { it.toJson() }),
            Key.DOCUMENT_STATE to documentState?.reduce({ it.toJson() }, { it.toJson() }),
            Key.SCHEMA to schema.toJson()
        )
    }

    /**
     * Java serialisation stores the JSON text plus a type name instead of the object's fields.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(json = toJson().toRawJson().toRawString(), typeName = "CDMFirmware")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance is never equal to a CDMFirmware.
        if (other?.javaClass != javaClass) return false
        other as CDMFirmware
        if (version != other.version) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false
        return true
    }

    /**
     * Uses the same fields in the same order as equals. Null fields contribute 0.
     */
    override fun hashCode(): Int {
        val result0 = version?.hashCode() ?: 0
        val result1 = 31 * result0 + id.hashCode()
        val result2 = 31 * result1 + (rev?.hashCode() ?: 0)
        val result3 = 31 * result2 + (lastModified?.hashCode() ?: 0)
        val result4 = 31 * result3 + (originator?.hashCode() ?: 0)
        val result5 = 31 * result4 + (documentState?.hashCode() ?: 0)
        val result6 = 31 * result5 + schema.hashCode()
        return result6
    }

    companion object {
        val SCHEMA = CDMSchemaFor<CDMFirmware>(
            schema = "Privario",
            type = "Firmware",
            version = "1.0"
        )

        private const val serialVersionUID = 1L
    }

    /**
     * These are the JSON field names written by toJson. Renaming one changes the stored format.
     */
    object Key {
        const val VERSION = "version"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
