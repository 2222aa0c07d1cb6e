/*
 * Holds an optional upper and lower frequency in hertz as a typed entity bound to one fixed
 * schema. toJson emits both fields plus the schema's own JSON, and writeReplace sends Java
 * serialisation through that JSON as a raw string tagged with the class name. equals and hashCode
 * both cover the two fields and the schema.
 */
package com.privario.cdm

/**
 * The values inherent to the CDMFrequencyBand entity.
 */
public open class CDMFrequencyBand(
    public val upper_Hz: Int? = DEFAULT_UPPER__HZ,
    public val lower_Hz: Int? = DEFAULT_LOWER__HZ,
) : CDMTypedEntity() {

    public companion object {
        private const val serialVersionUID = 1L

        /**
         * Defaults are 0 rather than null, so an omitted constructor argument yields 0 Hz; null
         * must be passed explicitly.
         */
        public val DEFAULT_UPPER__HZ: Int = 0
        public val DEFAULT_LOWER__HZ: Int = 0

        public val SCHEMA: CDMSchemaFor<CDMFrequencyBand> =
            CDMSchemaFor("Privario", "Frequency Band", "1.0")
    }

    public object Key {
        public const val UPPER__HZ = "upper_Hz"
        public const val LOWER__HZ = "lower_Hz"
        public const val SCHEMA = "schema"
    }

    override fun toJson(): Map<String, Any?> {
        return mapOf(
            "upper_Hz" to upper_Hz,
            "lower_Hz" to lower_Hz,
            "schema" to schema.toJson()
        )
    }

    override val schema: CDMSchemaFor<CDMFrequencyBand> = CDMFrequencyBand.SCHEMA

    override fun writeReplace(): Any {
        return CDMSerialised(toRawString(toRawJson(toJson())), "CDMFrequencyBand")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass of this open class never
        // equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as CDMFrequencyBand

        if (upper_Hz != other.upper_Hz) return false
        if (lower_Hz != other.lower_Hz) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = upper_Hz?.hashCode() ?: 0
        result = 31 * result + (lower_Hz?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }
}
