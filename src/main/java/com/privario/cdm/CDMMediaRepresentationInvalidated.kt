/*
 * Models a media representation that has been invalidated: it adds a payload and a free-text
 * reason to the five inherited representation fields and carries its own schema. Equality, hashing
 * and JSON all cover the same fields in the same order: payload, reason, the base fields, then
 * schema. For Java serialisation, writeReplace swaps the object for a CDMSerialised holding its
 * JSON text and this type's name.
 */
package com.privario.cdm

open class CDMMediaRepresentationInvalidated(

    /** Media payload */
    public val payload: CDMValue<CDMMediaPayload>? = null,

    /** Invalidation reason */
    public val invalidationReason: String? = null,

    /** Media format */
    format: CDMEnumValue<CDMMediaFormat>? = null,

    /** Representation codecs */
    codecs: List<String>? = null,

    /** Optional variant */
    variant: CDMEnumValue<CDMMediaVariant>? = null,

    /** Optional media language */
    language: CDMEnumValue<CDMLanguage>? = null,

    /** Tag */
    tag: String? = null,

    ) : CDMMediaRepresentation(format, codecs, variant, language, tag) {


    /** Schema for the type */
    public override val schema: CDMSchemaFor<CDMMediaRepresentationInvalidated> = SCHEMA


    /** Test for internal equality */
    public override fun equals(other: Any?): Boolean {

        return when {
            this === other -> true
            // Comparing exact runtime classes keeps equals symmetric, so a plain
            // CDMMediaRepresentation with the same five fields never equals an invalidated one.
            this::class != other?.let { it::class } -> false
            other !is CDMMediaRepresentationInvalidated -> false
            payload != other.payload -> false
            invalidationReason != other.invalidationReason -> false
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

        // Hashes exactly the fields that equals compares, so equal objects hash alike; each step
        // multiplies by 31 and a null field adds 0. For example, with all seven nullable fields
        // null the result stays 0 until the last step, so the hash equals schema.hashCode().
        var result = 0
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (invalidationReason?.hashCode() ?: 0)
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

        // Null fields are stored as null entries rather than left out, so every key appears in the
        // map.
        val json = mutableMapOf<String, Any?>()
        json[Key.PAYLOAD] = payload?.toJson()
        json[Key.INVALIDATION_REASON] = invalidationReason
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

        // The type name passed here is distinct from the base class's, so the serialised form
        // records which of the two types was written.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMMediaRepresentationInvalidated")

    }

    /** Defines serialised keys */
    object Key {

        const val PAYLOAD = "payload"
        const val INVALIDATION_REASON = "invalidationReason"
        /**
         * The base field keys repeat the base class's values, so both types write shared fields
         * under the same names.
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
        val SCHEMA =
            CDMSchemaFor<CDMMediaRepresentationInvalidated>("Privario", "Media Representation.Invalidated", "1.0")

    }

}
