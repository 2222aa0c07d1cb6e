/*
 * Base entity holding an id, revision, audit values and document state. equals, hashCode and
 * toJson all cover the same six values, including schema, so they stay consistent with each other.
 * writeReplace serializes the entity as its JSON text, tagged with the type name.
 */
package com.privario.cdm

/**
 * Represents an entity that can be referenced with a unique id value.
 */
public open class CDMIdentifiableEntity(
    open val id: CDMIdentifier<out CDMIdentifiableEntity>,
    val rev: String? = null,
    val lastModified: CDMValue<out CDMAuditData>? = null,
    val originator: CDMValue<out CDMAuditData>? = null,
    val documentState: CDMEnumValue<out CDMDocumentState>? = null
) : CDMTypedEntity() {

    override val schema: CDMSchemaFor<CDMIdentifiableEntity> = SCHEMA

    /**
     * Compare for equality with other values.
     *
     * @param other The other value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact class means a subclass never equals a base instance, even when all
        // fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMIdentifiableEntity

        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        // schema is read through the overridable property, so a subclass with its own descriptor
        // compares and hashes on that one.
        if (schema != other.schema) return false

        return true
    }

    /**
     * Return the hash code value.
     */
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field, with null counted as 0. With only
        // the id hash h and schema hash s, the result is 28629151·h + s, and it wraps on Int
        // overflow.
        var result = 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Return this value as a Json primitive.
     */
    override fun toJson(): Map<String, Any?> {
        // Absent optional values are stored as null entries rather than omitted, so every key is
        // always present in the map.
        return mutableMapOf<String, Any?>().apply {
            put(Key.ID, id.toJson())
            put(Key.REV, rev)
            put(Key.LAST_MODIFIED, lastModified?.toJson())
            put(Key.ORIGINATOR, originator?.toJson())
            put(Key.DOCUMENT_STATE, documentState?.toJson())
            put(Key.SCHEMA, schema.toJson())
        }
    }

    /**
     * Serialization swaps the object for a CDMSerialised holding toJson as raw text plus the type
     * name.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMIdentifiableEntity")
    }

    /**
     * Keys for fields as defined in the schema.
     */
    object Key {
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    public companion object {
        /**
         * The schema descriptor for this type.
         */
        public val SCHEMA: CDMSchemaFor<CDMIdentifiableEntity> = CDMSchemaFor("Privario", "Identifiable Entity", "1.3")

        private const val serialVersionUID = 1L
    }

}
