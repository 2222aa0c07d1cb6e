/*
 * Describes a media payload that holds no data beyond its fixed schema, "Privario"/"Media Payload"
 * version "1.0". Equality, hashing, JSON output and Java serialization all derive from that schema
 * alone.
 */
package com.privario.cdm

public open class CDMMediaPayload : CDMTypedEntity() {
    object Key {
        const val SCHEMA: String = "schema"
    }
    companion object {
        val SCHEMA = CDMSchemaFor<CDMMediaPayload>("Privario", "Media Payload", "1.0")
        private const val serialVersionUID = 1L
    }

    override val schema: CDMSchemaFor<CDMMediaPayload>
        get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check keeps a subclass instance from equalling a plain payload. Since
        // schema is a per-class constant, any two plain instances compare equal.
        if (other?.javaClass != javaClass) return false
        other as CDMMediaPayload
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        return mutableMapOf(
            Key.SCHEMA to schema.toJson(),
        )
    }

    override fun writeReplace(): Any {
        return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMMediaPayload")
    }


}
