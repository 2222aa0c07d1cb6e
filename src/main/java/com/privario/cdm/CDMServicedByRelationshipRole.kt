/*
 * Models the "Serviced By" relationship role, whose only field beyond its schema is optional
 * last-modified audit data taken from CDMRelationshipRole. Equality and hashing combine that field
 * with the schema. toJson nests the audit data's and schema's own JSON, and writeReplace
 * serialises that JSON as a raw string tagged with the class name.
 */
package com.privario.cdm

@Suppress("unused") // public APIs
open class CDMServicedByRelationshipRole(
    lastModified: CDMValue<out CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {

    companion object {
        val SCHEMA = CDMSchemaFor<CDMServicedByRelationshipRole>("Privario", "Relationship Role.Serviced By", "1.1")

        private const val serialVersionUID = 1L
    }

    override val schema: CDMSchemaFor<out CDMServicedByRelationshipRole> = SCHEMA

    object Key {
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance is never equal to a base instance, even with the same audit data.
        if (javaClass != other?.javaClass) return false

        other as CDMServicedByRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // A null lastModified adds 0 before the schema hash is mixed in.
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        val jsonMap = mutableMapOf<String, Any?>()

        // A null lastModified is still written, as a key holding null.
        jsonMap[Key.LAST_MODIFIED] = lastModified?.toJson()
        jsonMap[Key.SCHEMA] = schema.toJson()

        return jsonMap
    }

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMServicedByRelationshipRole")
}
