/*
 * Holds an impedance value in ohms and a level value for one CI stimulation channel, and gives the
 * class value equality, an ordered JSON map and a serial form. The names in Key are the ones
 * toJson writes. writeReplace serialises the object as the text of that same map, tagged with the
 * class name, so a change to toJson changes both outputs.
 */
package com.privario.cdm

import java.util.LinkedHashMap

/**
 *
 * CI Impedance
 *
 * @constructor
 *
 * @param impedance_Ohms Default: 0
 * @param level_CL Default: 0
 *
 */
class CDMCIImpedance (
    val impedance_Ohms: Int? = DEFAULT_IMPEDANCE__OHMS,
    val level_CL: Int? = DEFAULT_LEVEL_C_L,
    channel: CDMValue<out CDMCIStimulationChannel>? = null
) : CDMCIChannel(channel) {

    /**
     * Every instance returns the shared companion SCHEMA, so the schema check in equals and the
     * schema term in hashCode never tell two instances apart.
     */
    override val schema: CDMSchemaFor<CDMCIImpedance> = SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so a subclass instance is never equal to a plain
        // CDMCIImpedance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMCIImpedance

        if (impedance_Ohms != other.impedance_Ohms) return false
        if (level_CL != other.level_CL) return false
        if (channel != other.channel) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, in line with equals treating two nulls as equal.
        var result = impedance_Ohms?.hashCode() ?: 0
        result = 31 * result + (level_CL?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): Map<String, Any?> =
        LinkedHashMap<String, Any?>().apply {
            put(Key.IMPEDANCE__OHMS, impedance_Ohms)
            put(Key.LEVEL_C_L, level_CL)
            put(Key.CHANNEL, channel?.toJson())
            put(Key.SCHEMA, schema.toJson())
        }

    object Key {
        const val IMPEDANCE__OHMS = "impedance_Ohms"
        const val LEVEL_C_L = "level_CL"
        const val CHANNEL = "channel"
        const val SCHEMA = "schema"
    }
    companion object {
        private const val serialVersionUID: Long = 1L

        val DEFAULT_IMPEDANCE__OHMS: Int = 0
        val DEFAULT_LEVEL_C_L: Int = 0
        val SCHEMA: CDMSchemaFor<CDMCIImpedance> = CDMSchemaFor("Privario", "CI Channel.Impedance", "1.0")
    }

    /**
     * Java serialisation stores a CDMSerialised holding the JSON text and class name in place of
     * this object.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMCIImpedance")
}
