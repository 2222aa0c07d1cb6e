/*
 * A relationship role whose only data is the inherited last-modified audit value. Equals, hashCode
 * and toJson read that value and the fixed schema, and serialisation sends the JSON text that
 * toJson builds.
 */
package com.privario.cdm

open class CDMUserRelationshipRole(lastModified: CDMValue<CDMAuditData>? = null) : CDMRelationshipRole(lastModified) {
    override val schema: CDMSchemaFor<CDMUserRelationshipRole> = SCHEMA

    override fun hashCode(): Int {
        // Computed as (hash of lastModified, or 0 when it is null) * 31 + schema hash.
        return (0 +
                (lastModified?.hashCode() ?: 0)) * 31 +
                schema.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass of this open class never
        // equals a plain one.
        if (javaClass != other?.javaClass) return false

        other as CDMUserRelationshipRole

        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * The lastModified key is written even when its value is null.
     */
    override fun toJson(): Map<String, Any?> = mapOf<String, Any?>(
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.SCHEMA to schema.toJson()
    )

    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMUserRelationshipRole")

    companion object {
        val SCHEMA: CDMSchemaFor<CDMUserRelationshipRole> = CDMSchemaFor(
                "Privario",
                "Relationship Role.User",
                "1.1"
        )

        @JvmStatic
        @Suppress("UNUSED")
        private val serialVersionUID = 1L
    }

    object Key {
        const val LAST_MODIFIED: String = "lastModified"
        const val SCHEMA: String = "schema"
    }
}
