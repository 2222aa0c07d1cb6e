/*
 * Holds a country entry (code and name) together with the identity, revision, audit and
 * document-state fields passed to CDMIdentifiableEntity, and reports its schema as the companion's
 * SCHEMA. Equality, hashing and toJson all walk the same eight values, and toJson writes them
 * under the names in Key. For Java serialisation the instance is replaced by a CDMSerialised
 * holding that JSON as a raw string, so a new field must be added to equals, hashCode, toJson and
 * Key together.
 */
package com.privario.cdm

import java.io.ObjectStreamException
import java.util.LinkedHashMap

/**
 * The representation of a country entry.
 *
 * @property[code] the code for the country
 * @property[name] the name of the country
 * @see [CDMIdentifiableEntity]
 */
open class CDMCountry(
    val code: String? = null,
    val name: String? = null,
    id: CDMRootIdentifier<CDMCountry>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
): CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {

    /**
     * @see [CDMIdentifiableEntity]
     */
    override val id: CDMRootIdentifier<CDMCountry> = id

    override val schema: CDMSchemaFor<CDMCountry> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // CDMCountry, even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CDMCountry

        if (code != other.code) return false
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
        // Each field is folded in as 31 * result + hash, with null counting as 0, over the same
        // fields equals compares, so equal objects keep equal hashes.
        var result = 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * LinkedHashMap keeps insertion order, so keys come out from code through schema; null fields
     * are still put, giving a key with a null value rather than no key.
     */
    override fun toJson(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put(Key.CODE,              code)
        put(Key.NAME,              name)
        put(Key.ID,                id.toJson())
        put(Key.REV,               rev)
        put(Key.LAST_MODIFIED,     lastModified?.toJson())
        put(Key.ORIGINATOR,        originator?.toJson())
        put(Key.DOCUMENT_STATE,    documentState?.toJson())
        put(Key.SCHEMA,            schema.toJson())
    }

    /**
     * Serialising writes the CDMSerialised wrapper tagged "CDMCountry" in place of this object.
     */
    @Throws(ObjectStreamException::class)
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMCountry")

    object Key {
        const val CODE              = "code"
        const val NAME              = "name"
        const val ID                = "_id"
        const val REV               = "_rev"
        const val LAST_MODIFIED     = "lastModified"
        const val ORIGINATOR        = "originator"
        const val DOCUMENT_STATE    = "documentState"
        const val SCHEMA            = "schema"
    }

    companion object {
        private const val serialVersionUID = 1L

        val SCHEMA: CDMSchemaFor<CDMCountry> = CDMSchemaFor("Privario", "Country", "1.3")
    }
}
