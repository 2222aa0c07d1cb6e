/*
 * Defines the owner relationship role, with a fixed schema at version 1.1. Equality and hashing
 * use the same two values, lastModified and schema. toJson writes those two values under the names
 * in Key. writeReplace serialises the role as that JSON in raw string form.
 */
package com.privario.cdm

open class CDMOwnerRelationshipRole(
    lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {

    companion object {
        val SCHEMA = CDMSchemaFor<CDMOwnerRelationshipRole>("Privario", "Relationship Role.Owner", "1.1")
        private const val serialVersionUID = 1L
    }

    override val schema: CDMSchemaFor<CDMOwnerRelationshipRole> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is open, so comparing runtime classes keeps a subclass from being equal to a
        // plain owner role.
        if (javaClass != other?.javaClass) return false

        other as CDMOwnerRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // A null lastModified hashes as 0, and the result is combined with the schema so that it
        // matches equals.
        var result = lastModified?.hashCode() ?: 0
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): JsonMap = mapOf(
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMOwnerRelationshipRole")

    object Key {
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }
}
