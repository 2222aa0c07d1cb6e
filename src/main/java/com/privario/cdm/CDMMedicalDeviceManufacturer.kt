/*
 * Models a person role that carries no data of its own. Its equality, hash code and JSON all
 * depend only on the schema. Java serialisation writes the JSON text in place of the object.
 */
package com.privario.cdm

/**
 * A person role for a medical device manufacturer.
 */
public open class CDMMedicalDeviceManufacturer : CDMPersonRole() {
    override val schema: CDMSchemaFor<CDMMedicalDeviceManufacturer> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the runtime classes must match, a subclass instance is never equal to this one,
        // even though both hold no fields.
        if (javaClass != other?.javaClass) return false

        other as CDMMedicalDeviceManufacturer

        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int =
        schema.hashCode()

    /**
     * The output map holds only the schema entry.
     */
    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put(Key.SCHEMA, schema.toJson())
    }

    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMMedicalDeviceManufacturer")

    public companion object {
        private const val serialVersionUID: Long = 1L

        // Instances are told apart from other person roles only by this schema's class name.
        public val SCHEMA: CDMSchemaFor<CDMMedicalDeviceManufacturer> = CDMSchemaFor(
            "Privario",
            "Person Role.Medical Device Manufacturer",
            "1.0"
        )
    }

    public object Key {
        public const val SCHEMA: String = "schema"
    }
}
