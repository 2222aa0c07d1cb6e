/*
 * Holds one stimulation channel's settings as an immutable typed entity: inter-pulse gap, pulse
 * width, mode and active electrode indices, all nullable. Equality and hashing compare the four
 * values plus the schema. toJson writes each value under its Key string, converting the mode and
 * the electrodes to their JSON forms. For serialisation, writeReplace swaps the object for that
 * JSON text tagged with the type name.
 */
package com.privario.cdm

public class CDMCIStimulationChannel(
    public val ipg_ns: Int? = DEFAULT_IPG_NS,
    public val pulseWidth_ns: Int? = DEFAULT_PULSE_WIDTH_NS,
    stimulationMode: CDMEnumValue<CDMCIStimulationChannelMode>? = null,
    public val activeElectrodes: List<Int>? = DEFAULT_ACTIVE_ELECTRODES
) : CDMTypedEntity() {

    /**
     * Unlike the other parameters, the mode defaults to null rather than to a companion default.
     */
    public val stimulationMode: CDMEnumValue<CDMCIStimulationChannelMode>? = stimulationMode

    object Key {
        const val IPG_NS: String = "ipg_ns"
        const val PULSE_WIDTH_NS: String = "pulseWidth_ns"
        const val STIMULATION_MODE: String = "stimulationMode"
        const val ACTIVE_ELECTRODES: String = "activeElectrodes"
        const val SCHEMA: String = "schema"
    }

    public override val schema: CDMSchemaFor<CDMCIStimulationChannel>
        get() = SCHEMA

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMCIStimulationChannel

        if (ipg_ns != other.ipg_ns) return false
        if (pulseWidth_ns != other.pulseWidth_ns) return false
        if (stimulationMode != other.stimulationMode) return false
        if (activeElectrodes != other.activeElectrodes) return false
        if (schema != other.schema) return false

        return true
    }

    public override fun hashCode(): Int {
        // Each null field adds 0, so an instance with all fields null hashes to the schema's hash
        // alone.
        var result = ipg_ns?.hashCode() ?: 0
        result = 31 * result + (pulseWidth_ns?.hashCode() ?: 0)
        result = 31 * result + (stimulationMode?.hashCode() ?: 0)
        result = 31 * result + (activeElectrodes?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    public override fun toJson(): Map<String, Any?> {
        return mapOf(
            Key.IPG_NS to ipg_ns,
            Key.PULSE_WIDTH_NS to pulseWidth_ns,
            Key.STIMULATION_MODE to stimulationMode?.toJson(),
            Key.ACTIVE_ELECTRODES to activeElectrodes?.map(Int::toJson),
            Key.SCHEMA to schema.toJson()
        )
    }

    public override fun writeReplace(): Any {
        // Java serialisation writes this returned object in place of the entity itself.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMCIStimulationChannel")
    }

    public companion object {
        public val SCHEMA: CDMSchemaFor<CDMCIStimulationChannel> = CDMSchemaFor(
            "Privario",
            "CI Stimulation Channel",
            "1.0"
        )

        /**
         * These defaults apply only when an argument is omitted, and an explicit null is kept as
         * null.
         */
        public val DEFAULT_IPG_NS: Int = 0
        public val DEFAULT_PULSE_WIDTH_NS: Int = 0
        public val DEFAULT_ACTIVE_ELECTRODES: List<Int> = emptyList()
    }
}
