/*
 * An audiogram algorithm entity with no data of its own: its only property is schema, which drives
 * equality, hashing, JSON output and Java serialisation.
 */
package com.privario.cdm

public open class CDMAudiogramAlgorithm : CDMTypedEntity() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMAudiogramAlgorithm

        // With schema the only compared field, two instances of exactly this class are equal
        // whenever their schemas are.
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + schema.hashCode()
        return result
    }

    public object Key {
        const val SCHEMA = "schema"
    }

    public override fun toJson(): Map<String, Any?> {
        return mapOf(
            Key.SCHEMA to schema.toJson(),
        )
    }

    public companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 1

        public val SCHEMA: CDMSchemaFor<CDMAudiogramAlgorithm> = CDMSchemaFor("Privario", "Audiogram Algorithm", "1.0")
    }

    override val schema: CDMSchemaFor<CDMAudiogramAlgorithm> = SCHEMA

    /**
     * Serialises as a CDMSerialised carrying the JSON text and the class name.
     */
    public override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMAudiogramAlgorithm")
}
