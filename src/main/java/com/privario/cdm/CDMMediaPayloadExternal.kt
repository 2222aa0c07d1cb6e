/*
 * Adds an optional URI and its expiry to the media payload, under its own schema "Media
 * Payload.External" version "1.0". Equality and hashing combine both fields with the schema.
 * toJson also feeds writeReplace, so the serialized form matches the JSON.
 */
package com.privario.cdm

public open class CDMMediaPayloadExternal(
    public val uri: CDMURIString? = null,
    public val uriExpiry: CDMDateTime? = null,
) : CDMMediaPayload() {
    object Key {
        const val SCHEMA: String = "schema"
        const val URI: String = "uri"
        const val URI_EXPIRY: String = "uriExpiry"
    }
    companion object {
        val SCHEMA = CDMSchemaFor<CDMMediaPayloadExternal>("Privario", "Media Payload.External", "1.0")
        private const val serialVersionUID = 1L
    }

    override val schema: CDMSchemaFor<CDMMediaPayloadExternal>
        get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is the same exact-class rule as the base: an External never equals a plain
        // CDMMediaPayload, even when both its fields are null.
        if (other?.javaClass != javaClass) return false
        other as CDMMediaPayloadExternal
        if (uri != other.uri) return false
        if (uriExpiry != other.uriExpiry) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (uriExpiry?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Null fields still produce their key, mapped to null, so the map always holds three
        // entries.
        return mutableMapOf(
            Key.URI to uri?.toJson(),
            Key.URI_EXPIRY to uriExpiry?.toJson(),
            Key.SCHEMA to schema.toJson(),
        )
    }

    override fun writeReplace(): Any {
        return CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMMediaPayloadExternal")
    }


}
