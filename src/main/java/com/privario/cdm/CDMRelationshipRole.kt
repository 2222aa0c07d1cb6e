package com.privario.cdm

/**
 * The role of a [CDMEntity] in a [CDMRelationship]
 */
open class CDMRelationshipRole(val lastModified: CDMValue<CDMAuditData>? = null) : CDMTypedEntity() {
    override val schema = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison: since the class is open, a subclass instance never equals a
        // plain role with the same data.
        if (javaClass != other?.javaClass) return false

        other as CDMRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Mirrors the fields in equals, so equal roles hash equally.
     */
    override fun hashCode(): Int {
        var result = lastModified?.hashCode() ?: 0
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * The lastModified key is always written, with a null value when no audit data is set.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put(Key.LAST_MODIFIED, lastModified?.toJson())
        put(Key.SCHEMA, schema.toJson())
    }

    /**
     * Replacement object used for serialisation
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMRelationshipRole")

    companion object {
        private const val serialVersionUID = 1L

        /** the [CDMSchemaFor] of this entity */
        val SCHEMA = CDMSchemaFor<CDMRelationshipRole>("Privario", "Relationship Role", "1.1")
    }

    object Key {
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }
}
