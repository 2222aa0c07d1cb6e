package com.privario.cdm

/**
 * A child relationship role for linking a parent or carer to the child they look after
 */
class CDMChildRelationshipRole(
    lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {

    companion object {
        private const val serialVersionUID: Long = 1

        /** Full dataType schema for a CDMChildRelationshipRole typed-entity */
        val SCHEMA = CDMSchemaFor<CDMChildRelationshipRole>(
            "Privario",
            "Relationship Role.Child",
            "1.1"
        )
    }

    override val schema: CDMSchemaFor<CDMChildRelationshipRole> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMChildRelationshipRole

        // Audit data takes part in equality, so two child roles that differ only in lastModified
        // are unequal.
        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // lastModified is the only field, so the hash is seeded with 0 and a role without audit
        // data still hashes by its schema.
        var result = 0
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val jsonMap = mutableMapOf<String, Any?>()

        // A null lastModified is written as an explicit null entry rather than being left out.
        jsonMap[Key.LAST_MODIFIED] = lastModified?.let { value -> value.toJson() }
        jsonMap[Key.SCHEMA] = schema.toJson()

        return jsonMap
    }

    /** Serialises this entity as its raw JSON form. */
    override fun writeReplace(): Any =
        CDMSerialised(toRawString(toRawJson(toJson())), "CDMChildRelationshipRole")

    object Key {
        /** The JSON-key for the property [CDMChildRelationshipRole.lastModified] */
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }
}
