package com.privario.cdm

/**
 * Privario Device Model representing the role of a Device.
 */
open class CDMDeviceRole : CDMTypedEntity() {

    override val schema: CDMSchemaFor<CDMDeviceRole> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CDMDeviceRole
        // Equality rests on schema alone, so any two roles of the same exact class are equal.
        // Subclasses never equal a base role because of the class check above.
        return schema == other.schema
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> = mutableMapOf<String, Any>(
        Key.SCHEMA to schema.toJson()
    )

    /**
     * Java serialisation stores the role as a type tag plus its raw JSON string instead of the
     * object fields.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMDeviceRole")

    companion object {
        private const val serialVersionUID = 1L

        /**
         * CDM Schema for [CDMDeviceRole].
         */
        val SCHEMA = CDMSchemaFor<CDMDeviceRole>("Privario", "Device Role", "1.0")
    }

    /**
     * Keys for accessing the JSON serialised Privario Data Model for a Device Role.
     */
    object Key {
        /**
         * Key for the Schema information.
         */
        const val SCHEMA = "schema"
    }
}
