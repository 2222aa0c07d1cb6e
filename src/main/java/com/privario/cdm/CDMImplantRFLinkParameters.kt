package com.privario.cdm

/**
 * A document which stores the implant RF link parameters
 *
 * @property linkConstantA the link constant A
 * @property linkConstantB the link constant B
 * @property linkConstantK the link constant K
 */
open class CDMImplantRFLinkParameters(
        val linkConstantA: Int? = null,
        val linkConstantB: Int? = null,
        val linkConstantK: Int? = null
) : CDMTypedEntity() {

    companion object {
        /**
         * The schema represented by this entity.
         * NOTE: ensure this is updated as the implementation evolves!
         */
        val SCHEMA = CDMSchemaFor<CDMImplantRFLinkParameters>("Privario", "Implant RF Link Parameters", "1.0")

        private const val serialVersionUID = 1L
    }

    override val schema = SCHEMA

    /** The keys used to convert this object to JSON */
    object Key {
        const val LINK_CONSTANT_A = "linkConstantA"
        const val LINK_CONSTANT_B = "linkConstantB"
        const val LINK_CONSTANT_K = "linkConstantK"
        const val SCHEMA = "schema"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is open, so comparing javaClass keeps a subclass instance from equalling a
        // base instance with the same constants.
        if (javaClass != other?.javaClass) return false

        other as CDMImplantRFLinkParameters

        if (linkConstantA != other.linkConstantA) return false
        if (linkConstantB != other.linkConstantB) return false
        if (linkConstantK != other.linkConstantK) return false

        // schema takes part in equality, so the same constants under another schema differ.
        if (schema != other.schema) return false

        return true
    }

    /**
     * Must hash the same fields equals compares. With all three constants null the result is just
     * schema.hashCode().
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (linkConstantA?.hashCode() ?: 0)
        result = 31 * result + (linkConstantB?.hashCode() ?: 0)
        result = 31 * result + (linkConstantK?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Null constants are written as entries with a null value rather than left out.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put(Key.LINK_CONSTANT_A, linkConstantA)
        put(Key.LINK_CONSTANT_B, linkConstantB)
        put(Key.LINK_CONSTANT_K, linkConstantK)
        put(Key.SCHEMA, schema.toJson())
    }

    /**
     * The serialised form is the raw JSON string plus the type name.
     */
    override fun writeReplace(): Any =
            CDMSerialised(toJson().toRawJson().toRawString(), "CDMImplantRFLinkParameters")
}
