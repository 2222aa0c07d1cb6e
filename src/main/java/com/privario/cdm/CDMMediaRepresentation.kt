package com.privario.cdm

/**
 * Representation of a CDMMedia
 *
 */
open class CDMMediaRepresentation(

    /** Media format */
    public val format: CDMEnumValue<CDMMediaFormat>? = null,

    /** Representation codecs */
    public val codecs: List<String>? = null,

    /** Optional media variant */
    public val variant: CDMEnumValue<CDMMediaVariant>? = null,

    /** Optional media language */
    public val language: CDMEnumValue<CDMLanguage>? = null,

    /** Tag */
    public val tag: String? = null,

    ) : CDMTypedEntity() {


    /** Schema for the type */
    public override val schema: CDMSchemaFor<CDMMediaRepresentation> = SCHEMA


    /** Test for internal equality */
    public override fun equals(other: Any?): Boolean {

        return when {
            this === other -> true
            // Exact class match keeps equality symmetric, so a base instance never equals a
            // CDMMediaRepresentationInvalidated with the same shared fields.
            this::class != other?.let { it::class } -> false
            other !is CDMMediaRepresentation -> false
            format != other.format -> false
            codecs != other.codecs -> false
            variant != other.variant -> false
            language != other.language -> false
            tag != other.tag -> false
            schema != other.schema -> false
            else -> true
        }

    }


    /** Hash code of the object */
    public override fun hashCode(): Int {

        // Hashes the same fields as equals, in the same order; a null field adds 0, so equal
        // objects always hash equally.
        var result = 0
        result = 31 * result + (format?.hashCode() ?: 0)
        result = 31 * result + (codecs?.hashCode() ?: 0)
        result = 31 * result + (variant?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()

        return result

    }


    /** Map data to JSON for serialisation */
    public override fun toJson(): Map<String, Any?> {

        val json = mutableMapOf<String, Any?>()
        // Null fields are still written, as keys with null values, so every key is always present.
        json[Key.FORMAT] = format?.toJson()
        // Codecs are copied into a new list
        json[Key.CODECS] = codecs?.map { it }
        json[Key.VARIANT] = variant?.toJson()
        json[Key.LANGUAGE] = language?.toJson()
        json[Key.TAG] = tag
        json[Key.SCHEMA] = schema.toJson()

        return json

    }


    /** Replace the object with its JSON form for Java serialisation */
    public override fun writeReplace(): Any {

        // The class name is stored next to the JSON text and must stay in step with this class.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMMediaRepresentation")

    }


    /** Defines serialised keys */
    object Key {

        /**
         * These strings are the serialised field names; changing one changes the JSON written.
         */
        const val FORMAT = "format"
        const val CODECS = "codecs"
        const val VARIANT = "variant"
        const val LANGUAGE = "language"
        const val TAG = "tag"
        const val SCHEMA = "schema"

    }


    companion object {

        /** Serial version ID for the object */
        private const val serialVersionUID = 1L

        /** Schema for the type */
        val SCHEMA = CDMSchemaFor<CDMMediaRepresentation>("Privario", "Media Representation", "1.0")

    }


}
