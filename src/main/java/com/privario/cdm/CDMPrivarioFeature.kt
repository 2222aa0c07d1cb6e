/*
 * Holds a Privario feature document: a name, plus the identity, revision, audit and state fields
 * it passes to CDMIdentifiableEntity, and a fixed schema. equals and hashCode work over the same
 * seven values. toJson writes them under the Key strings. writeReplace routes Java serialization
 * through that JSON as a raw string.
 */
package com.privario.cdm

open class CDMPrivarioFeature(
    val name: String? = null,
    override val id: CDMRootIdentifier<CDMPrivarioFeature>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {
    /**
     * Returns the companion SCHEMA, so every instance reports the same schema and toJson always
     * writes it.
     */
    override val schema: CDMSchemaFor<CDMPrivarioFeature>
        get() = SCHEMA

    object Key {
        const val NAME = "name"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a base instance, even
        // with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CDMPrivarioFeature

        if (name != other.name) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls count as 0 and each step multiplies by 31. It covers the same fields equals
        // compares, so equal objects get equal hashes.
        var result = name?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): JsonMap {
        // Every key is written even when its value is null, so absent fields appear as explicit
        // null entries.
        val jsonMap: MutableMap<String, Any?> = mutableMapOf()
        jsonMap[Key.NAME] = name
        jsonMap[Key.ID] = id.toJson()
        jsonMap[Key.REV] = rev
        jsonMap[Key.LAST_MODIFIED] = lastModified?.toJson()
        jsonMap[Key.ORIGINATOR] = originator?.toJson()
        jsonMap[Key.DOCUMENT_STATE] = documentState?.toJson()
        jsonMap[Key.SCHEMA] = schema.toJson()
        return jsonMap
    }

    override fun writeReplace(): Any =
        CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMPrivarioFeature")

    companion object {
        val SCHEMA = CDMSchemaFor<CDMPrivarioFeature>("Privario", "Privario Feature", "1.0")

        private const val serialVersionUID = 1L
    }
}
