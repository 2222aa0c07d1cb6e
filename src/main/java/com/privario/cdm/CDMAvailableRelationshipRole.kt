/*
 * Models a relationship role whose only state is optional audit data. It pins its schema to a
 * shared SCHEMA constant and bases equality, hashing, JSON output and Java serialisation on
 * lastModified and that schema.
 */
package com.privario.cdm

open class CDMAvailableRelationshipRole(
    lastModified: CDMValue<CDMAuditData>? = null,
) : CDMRelationshipRole(lastModified = lastModified) {
    override val schema: CDMSchemaFor<CDMAvailableRelationshipRole> = SCHEMA

    /**
     * Requires the same runtime class, so a subclass instance never equals a base instance even
     * when its fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) {
            return false
        }
        other as CDMAvailableRelationshipRole
        if (lastModified != other.lastModified) {
            return false
        }
        if (schema != other.schema) {
            return false
        }
        return true
    }

    /**
     * Combines the same two fields as equals: (lastModified hash, or 0 if null) times 31, plus the
     * schema hash.
     */
    override fun hashCode(): Int {
        var hashCode = 0
        hashCode += lastModified?.hashCode() ?: 0
        hashCode *= 31
        hashCode += this.schema.hashCode()
        return hashCode
    }

    /**
     * A null lastModified is written as an explicit null entry, not omitted.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>(
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.SCHEMA to this.schema.toJson()
    )

    /**
     * Java serialisation writes a CDMSerialised holding the raw JSON text tagged with the class
     * name.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMAvailableRelationshipRole")

    object Key {
        const val LAST_MODIFIED: String = "lastModified"
        const val SCHEMA: String = "schema"
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        val SCHEMA: CDMSchemaFor<CDMAvailableRelationshipRole> = CDMSchemaFor("Privario", "Relationship Role.Available", "1.0")
    }
}
