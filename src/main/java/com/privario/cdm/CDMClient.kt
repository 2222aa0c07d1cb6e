package com.privario.cdm

/**
 * A client document.
 *
 * @property name Optional name of the client.
 * @property id CDM ID of the client document.
 * @property rev Optional revision ID.
 */
open class CDMClient internal constructor(
    val name: String? = null,
    override val id: CDMRootIdentifier<CDMClient>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
) {
    override val schema: CDMSchemaFor<CDMClient> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the exact runtime class because CDMClient is open. A subclass instance with
        // equal fields is never equal, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMClient

        if (name != other.name) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // Schema is part of equality because subclasses may override it.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields as equals, with null as 0, so equal instances always hash
        // equally.
        var result = name?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()

        return result
    }

    /**
     * Converts to a JSON raw value.
     *
     * @return The representation of this value.
     */
    override fun toJson(): Map<String, Any?> {
        // Absent optional fields are stored as explicit null entries, not omitted. The output
        // therefore always contains every Key.
        val map = mutableMapOf<String, Any?>()

        map[Key.NAME] = name
        map[Key.ID] = id.toJson()
        map[Key.REV] = rev
        map[Key.LAST_MODIFIED] = lastModified?.toJson()
        map[Key.ORIGINATOR] = originator?.toJson()
        map[Key.DOCUMENT_STATE] = documentState?.toJson()
        map[Key.SCHEMA] = schema.toJson()

        return map
    }

    /**
     * Replaces this instance with its serialised JSON form.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMClient")

    /**
     * Provides class level constants
     */
    companion object {
        // Serialisation goes through writeReplace as a JSON string, so this fixed ID only guards
        // the class identity.
        private const val serialVersionUID: Long = 1L

        // Strict parsing accepts any major version up to 1. For example, "1.9" and "0.3" are
        // accepted, while "2.0" is rejected.
        val SCHEMA = CDMSchemaFor<CDMClient>("Privario", "Client", "1.2")
    }

    /**
     * Defines the keys in the JSON representation of the [CDMClient] class
     */
    object Key {
        const val NAME = "name"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }
}
