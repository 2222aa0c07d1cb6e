/*
 * Models the implanted-device relationship role, which carries an optional ear locus alongside the
 * audit data passed up to CDMRelationshipRole. equals, hashCode and toJson all cover the same
 * three values (locus, lastModified and schema), so the JSON shape and equality stay in step. For
 * Java serialisation, writeReplace swaps the object for a CDMSerialised that holds its raw JSON
 * text and the class name.
 */
package com.privario.cdm

open class CDMImplantedDeviceRelationshipRole(
    val locus: CDMEnumValue<CDMLocus>? = null,
    lastModified: CDMValue<CDMAuditData>? = null
) : CDMRelationshipRole(lastModified) {

    companion object {
        private const val serialVersionUID = 1L
        val SCHEMA = CDMSchemaFor<CDMImplantedDeviceRelationshipRole>(
            "Privario",
            "Relationship Role.Implanted Device",
            "1.1"
        )
    }

    override val schema = SCHEMA

    override fun writeReplace(): Any = CDMSerialised(
        this.toJson()
            .toRawJson()
            .toRawString(),
        "CDMImplantedDeviceRelationshipRole"
    )

    object Key {
        const val LOCUS = "locus"
        const val LAST_MODIFIED = "lastModified"
        const val SCHEMA = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance is never equal to a base
        // instance, even when their fields match.
        if (javaClass != other?.javaClass) return false

        other as CDMImplantedDeviceRelationshipRole

        if (locus != other.locus) return false
        if (lastModified != other.lastModified) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode() =
        locus.hashCode().let { result ->
            31 * result + lastModified.hashCode()
        }.let { result ->
            31 * result + schema.hashCode()
        }

    override fun toJson(): Map<String, Any?> =
        mapOf(
            Key.LOCUS to locus?.toJson(),
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.SCHEMA to schema.toJson()
        )
}
