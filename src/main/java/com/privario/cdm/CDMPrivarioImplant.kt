package com.privario.cdm

/**
 * Electrodes default to an empty list rather than null. An explicit null is still allowed and is
 * written as null.
 */
open class CDMPrivarioImplant(
    val electrodes: List<String>? = DEFAULT_ELECTRODES,
    implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = null,
    implantType: CDMEnumValue<CDMPrivarioImplantType>? = null,
    val implantID: CDMImplantID? = null
) : CDMDeviceRole() {
    val implantFamily: CDMEnumValue<CDMPrivarioImplantFamily>? = implantFamily
    val implantType: CDMEnumValue<CDMPrivarioImplantType>? = implantType
    override val schema: CDMSchemaFor<CDMPrivarioImplant>
        get() = SCHEMA

    object Key {
        const val ELECTRODES = "electrodes"
        const val IMPLANT_FAMILY = "implantFamily"
        const val IMPLANT_TYPE = "implantType"
        const val IMPLANTI_D = "implantID"
        const val SCHEMA = "schema"
    }

    /**
     * Equality needs the exact same runtime class. It covers the four values plus the schema.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMPrivarioImplant

        if (electrodes != other.electrodes) return false
        if (implantFamily != other.implantFamily) return false
        if (implantType != other.implantType) return false
        if (implantID != other.implantID) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        var result = electrodes?.hashCode() ?: 0
        result = 31 * result + (implantFamily?.hashCode() ?: 0)
        result = 31 * result + (implantType?.hashCode() ?: 0)
        result = 31 * result + (implantID?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): JsonMap {
        val jsonMap: JsonMutableMap = mutableMapOf()
        // toMutableList copies the list, so changes made through the map never reach this entity's
        // electrodes.
        jsonMap[Key.ELECTRODES] = electrodes?.toMutableList()
        jsonMap[Key.IMPLANT_FAMILY] = implantFamily?.toJson()
        jsonMap[Key.IMPLANT_TYPE] = implantType?.toJson()
        jsonMap[Key.IMPLANTI_D] = implantID?.toJson()
        jsonMap[Key.SCHEMA] = schema.toJson()
        return jsonMap
    }

    /**
     * Java serialisation stores the raw JSON text tagged with the class name instead of the
     * object's fields.
     */
    override fun writeReplace(): Any =
        CDMSerialised(this.toJson().toRawJson().toRawString(), "CDMPrivarioImplant")

    companion object {
        val SCHEMA = CDMSchemaFor<CDMPrivarioImplant>(
            schema = "Privario",
            schemaClass = "Device Role.Privario Implant",
            version = "1.0"
        )

        // One shared empty list serves as the default for every instance that omits electrodes.
        val DEFAULT_ELECTRODES: List<String> = emptyList()

        private const val serialVersionUID = 1L
    }
}
