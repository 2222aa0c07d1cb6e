/*
 * A compliance record for a CI channel: three optional integer readings plus the channel inherited
 * from CDMCIChannel, under its own schema. equals, hashCode and toJson all cover the same five
 * values, schema included. writeReplace serialises the JSON map as a raw string together with the
 * type name.
 */
package com.privario.cdm

open class CDMElectrodeComplianceChannel(
    val impedance_Ohms: Int? = null,
    val actualC_uCL: Int? = null,
    val maximumC_uCL: Int? = null,
    channel: CDMValue<CDMCIStimulationChannel>? = null
) : CDMCIChannel(
    channel
) {
    override val schema: CDMSchemaFor<CDMElectrodeComplianceChannel>
        get() = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is open, so comparing exact runtime classes means a subclass instance never
        // equals a base instance with the same values.
        if (javaClass != other?.javaClass) return false

        other as CDMElectrodeComplianceChannel

        if (impedance_Ohms != other.impedance_Ohms) return false
        if (actualC_uCL != other.actualC_uCL) return false
        if (maximumC_uCL != other.maximumC_uCL) return false
        if (channel != other.channel) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // If every field is null the result is just schema.hashCode(). With only impedance_Ohms =
        // 5, it is 5 × 31^4 = 4617605 plus the schema hash.
        var result = 0
        result = 31 * result + (impedance_Ohms?.hashCode() ?: 0)
        result = 31 * result + (actualC_uCL?.hashCode() ?: 0)
        result = 31 * result + (maximumC_uCL?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * Every key is always written, and null readings appear as explicit null values rather than
     * missing keys.
     */
    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put(Key.IMPEDANCE__OHMS, impedance_Ohms)
            put(Key.ACTUAL_C_UC_L, actualC_uCL)
            put(Key.MAXIMUM_C_UC_L, maximumC_uCL)
            // Both branches call toJson, so a recognised channel and an unrecognised one are
            // written the same way.
            put(
                Key.CHANNEL,
                channel?.reduce(
                    { it.toJson() },
                    { it.toJson() }
                )
            )
            // The schema entry is included so that a reader can check the class and version before
            // it reads the fields.
            put(Key.SCHEMA, schema.toJson())
        }
    }

    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMElectrodeComplianceChannel")

    companion object {
        private const val serialVersionUID = 1L

        val SCHEMA = CDMSchemaFor<CDMElectrodeComplianceChannel>(
            schema = "Privario",
            `class` = "CI Channel.Compliance",
            version = "1.0"
        )
    }

    /**
     * The JSON key names match the constructor property names exactly, underscores included.
     */
    object Key {
        const val IMPEDANCE__OHMS = "impedance_Ohms"
        const val ACTUAL_C_UC_L = "actualC_uCL"
        const val MAXIMUM_C_UC_L = "maximumC_uCL"
        const val CHANNEL = "channel"
        const val SCHEMA = "schema"
    }
}
