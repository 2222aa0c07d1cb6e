/*
 * Models a validated media representation that adds an optional payload to the format, codecs,
 * variant, language and tag it passes to CDMMediaRepresentation. It compares, hashes and writes to
 * JSON the same seven values: the six fields plus the schema. toJson stores them under the names
 * in Key, and Java serialisation reuses that JSON as a raw string. A new field has to be added to
 * equals, hashCode, toJson and Key together, or equal objects could hash or serialise differently.
 */
package com.privario.cdm

public open class CDMMediaRepresentationValidated(
    public val payload: CDMValue<CDMMediaPayload>? = null,

    format: CDMEnumValue<CDMMediaFormat>? = null,
    codecs: List<String>? = null,
    variant: CDMEnumValue<CDMMediaVariant>? = null,
    language: CDMEnumValue<CDMLanguage>? = null,
    tag: String? = null
) : CDMMediaRepresentation(format, codecs, variant, language, tag) {
    override val schema: CDMSchemaFor<CDMMediaRepresentationValidated> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance never equals a subclass instance, even when
        // every field matches.
        if (javaClass != other?.javaClass) return false

        other as CDMMediaRepresentationValidated

        if (payload != other.payload) return false
        if (format != other.format) return false
        if (codecs != other.codecs) return false
        if (variant != other.variant) return false
        if (language != other.language) return false
        if (tag != other.tag) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // Each value is folded in with a multiplier of 31, and null counts as 0, so an instance
        // with every field null hashes to just the schema's hash.
        var result = 0
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (format?.hashCode() ?: 0)
        result = 31 * result + (codecs?.hashCode() ?: 0)
        result = 31 * result + (variant?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Null fields are still written as keys with null values, so the map always has all seven
     * keys.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put(Key.PAYLOAD, payload?.toJson())
        put(Key.FORMAT, format?.toJson())
        put(Key.CODECS, codecs?.map { it })
        put(Key.VARIANT, variant?.toJson())
        put(Key.LANGUAGE, language?.toJson())
        put(Key.TAG, tag)
        put(Key.SCHEMA, schema.toJson())
    }

    /**
     * Java serialisation writes a CDMSerialised that holds the JSON text and this class name, not
     * the object's fields.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMMediaRepresentationValidated")

    public companion object {
        private const val serialVersionUID: Long = 1L

        // fromJsonStrict checks stored JSON against these schema and class names and the major
        // part of this version.
        public val SCHEMA: CDMSchemaFor<CDMMediaRepresentationValidated> = CDMSchemaFor(
            "Privario",
            "Media Representation.Validated",
            "1.0"
        )
    }

    public object Key {
        public const val CODECS: String = "codecs"
        public const val FORMAT: String = "format"
        public const val LANGUAGE: String = "language"
        public const val PAYLOAD: String = "payload"
        public const val SCHEMA: String = "schema"
        public const val TAG: String = "tag"
        public const val VARIANT: String = "variant"
    }
}
