/*
 * Keeps a JSON object as a plain map: toJson returns the map untouched, and the object is tagged
 * with a fixed Unrecognised schema. Equality, hashing and serialisation all go through the
 * rendered JSON text, which is built lazily and then cached.
 */
package com.privario.cdm

class CDMUnrecognisedEntity(public val raw: Map<String, Any?>) : CDMTypedEntity() {
    override val schema: CDMSchemaFor<CDMUnrecognisedEntity> = SCHEMA

    /**
     * Transient, so it is not written with the object. PUBLICATION mode lets racing threads each
     * compute the text, and the first result stored is kept.
     */
    @Transient
    private val rawJsonString: Lazy<String> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        toJson().toRawJson().toRawString()
    }

    override fun hashCode(): Int {
        return (0 +
                rawJsonString.value.hashCode()) * 31 +
                schema.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMUnrecognisedEntity

        if (rawJsonString.value != other.rawJsonString.value) return false
        if (schema != other.schema) return false

        return true
    }

    override fun toJson(): Map<String, Any?> = raw

    override fun writeReplace(): Any = CDMSerialised(rawJsonString.value, "CDMUnrecognisedEntity")

    companion object {
        val SCHEMA: CDMSchemaFor<CDMUnrecognisedEntity> = CDMSchemaFor(
                "Privario",
                "Unrecognised",
                "1.0"
        )

        fun fromJson(json: Map<String, Any?>): CDMUnrecognisedEntity = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMUnrecognisedEntity =
                CDMUnrecognisedEntity(json)

        // Returns the map unchanged, whatever version it came from.
        internal fun updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> =
                json

        @JvmStatic
        @Suppress("UNUSED")
        private val serialVersionUID = 1L
    }
}
