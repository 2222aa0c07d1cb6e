/*
 * Records a stimulation state as an optional nested stimulating object and an optional
 * notStimulating count, and converts both to and from a JSON map. Parsing goes through fromJson,
 * fromJsonStrict, then the builder, which reads stimulating as a nested object and notStimulating
 * as a UInt element.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsStimulationState(
    val stimulating: CDMSoundProcessorUsageMetricsStimulationStateStimulating? = null,
    val notStimulating: UInt? = null,
) : CDMEntity() {

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsStimulationState = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsStimulationState = CDMSoundProcessorUsageMetricsStimulationStateFromJson(json)

        private const val serialVersionUID = 1L
    }
    
    object Key {
        const val STIMULATING = "stimulating"
        const val NOT_STIMULATING = "notStimulating"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match is required, so subclasses never compare equal to this type.
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsStimulationState
        // The nested value compares through its own equals, and two nulls count as a match.
        if (stimulating != other.stimulating) return false
        if (notStimulating != other.notStimulating) return false
        return true
    }

    override fun hashCode(): Int
    {
        var result = 0
        // Field order matters: stimulating is scaled by 31 and notStimulating is added unscaled.
        result = 31 * result + (stimulating?.hashCode() ?: 0)
        result = 31 * result + (notStimulating?.hashCode() ?: 0)
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // The child becomes its own nested map, while the count widens to Long. Absent fields
        // still appear, with null values.
        return mutableMapOf(
            Key.STIMULATING to stimulating?.toJson(),
            Key.NOT_STIMULATING to notStimulating?.toLong()
        )
    }

    /**
     * Serialises as a CDMSerialised holding this JSON text and the class name.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsStimulationState")
    }
}
