/*
 * Groups three optional nested breakdowns (environmental scenes, program usage and input source)
 * and fills the stimulating field of CDMSoundProcessorUsageMetricsStimulationState. Parsing runs
 * fromJson, fromJsonStrict, then the builder, which reads each key as a nested object and passes
 * it to that type's fromJson. toJson emits each child's map under the same key, and serialisation
 * swaps in a CDMSerialised with the JSON text.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsStimulationStateStimulating(
    val environmentalScenes: CDMSoundProcessorUsageMetricsEnvironmentalScenes? = null,
    val programUsage: CDMSoundProcessorUsageMetricsProgramUsage? = null,
    val inputSource: CDMSoundProcessorUsageMetricsInputSource? = null,
) : CDMEntity() {

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsStimulationStateStimulating = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsStimulationStateStimulating = CDMSoundProcessorUsageMetricsStimulationStateStimulatingFromJson(json)

        private const val serialVersionUID = 1L
    }
    
    /**
     * The builder looks these names up with tryLookupOptionalObject, so each value must be a JSON
     * object to be read.
     */
    object Key {
        const val ENVIRONMENTAL_SCENES = "environmentalScenes"
        const val PROGRAM_USAGE = "programUsage"
        const val INPUT_SOURCE = "inputSource"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match is required, so an instance of a subclass is never equal to this type.
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsStimulationStateStimulating
        // Each child compares through its own equals, and two nulls match.
        if (environmentalScenes != other.environmentalScenes) return false
        if (programUsage != other.programUsage) return false
        if (inputSource != other.inputSource) return false
        return true
    }

    override fun hashCode(): Int
    {
        var result = 0
        // Field order fixes the hash: environmental scenes is scaled by 31², program usage by 31,
        // and input source is added unscaled.
        result = 31 * result + (environmentalScenes?.hashCode() ?: 0)
        result = 31 * result + (programUsage?.hashCode() ?: 0)
        result = 31 * result + (inputSource?.hashCode() ?: 0)
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Null children are kept as null entries rather than dropped from the map.
        return mutableMapOf(
            Key.ENVIRONMENTAL_SCENES to environmentalScenes?.toJson(),
            Key.PROGRAM_USAGE to programUsage?.toJson(),
            Key.INPUT_SOURCE to inputSource?.toJson()
        )
    }

    /**
     * Java serialisation writes this CDMSerialised, holding the nested JSON text and class name,
     * in place of the object.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsStimulationStateStimulating")
    }
}
