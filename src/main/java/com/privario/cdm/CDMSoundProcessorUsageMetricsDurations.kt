/*
 * Models nine optional sections of sound-processor usage durations, each held as its own nested
 * entity. Equality and hashing compare all nine sections by value. toJson writes every section
 * under a constant from Key. fromJson reads the same keys back through the strict reader object.
 * For Java serialisation, writeReplace swaps the object for a CDMSerialised that carries the raw
 * JSON string and the type name.
 */
package com.privario.cdm

/**
 * Every constructor parameter defaults to null, so callers may build an instance that has only
 * some sections or none at all.
 */
open class CDMSoundProcessorUsageMetricsDurations public constructor(
    stimulationState: CDMSoundProcessorUsageMetricsStimulationState? = null,
    accessoryState: CDMSoundProcessorUsageMetricsAccessoryStateDurations? = null,
    batteryTypes: CDMSoundProcessorUsageMetricsBatteryTypes? = null,
    spatialNoiseReduction: CDMSoundProcessorUsageMetricsSpatialNR? = null,
    powerLevels: CDMSoundProcessorUsageMetricsPowerLevels? = null,
    powerLevelPercentages: CDMSoundProcessorUsageMetricsPowerLevelMatrix? = null,
    rfLinkIntegrity: CDMSoundProcessorUsageMetricsRFLink? = null,
    implantVoltageCompliance: CDMSoundProcessorUsageMetricsCompliance? = null,
    voiceActivity: CDMSoundProcessorUsageMetricsVoiceActivityDurations? = null
) : CDMEntity() {
    /**
     * Each property keeps its constructor argument unchanged, and null marks a section that is
     * absent.
     */
    public val stimulationState: CDMSoundProcessorUsageMetricsStimulationState? = stimulationState
    public val accessoryState: CDMSoundProcessorUsageMetricsAccessoryStateDurations? = accessoryState
    public val batteryTypes: CDMSoundProcessorUsageMetricsBatteryTypes? = batteryTypes
    public val spatialNoiseReduction: CDMSoundProcessorUsageMetricsSpatialNR? = spatialNoiseReduction
    public val powerLevels: CDMSoundProcessorUsageMetricsPowerLevels? = powerLevels
    public val powerLevelPercentages: CDMSoundProcessorUsageMetricsPowerLevelMatrix? = powerLevelPercentages
    public val rfLinkIntegrity: CDMSoundProcessorUsageMetricsRFLink? = rfLinkIntegrity
    public val implantVoltageCompliance: CDMSoundProcessorUsageMetricsCompliance? = implantVoltageCompliance
    public val voiceActivity: CDMSoundProcessorUsageMetricsVoiceActivityDurations? = voiceActivity

    /**
     * The javaClass check makes an instance of a subclass of this open class unequal to a base
     * instance, even when all nine sections match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsDurations

        // Sections are compared in declaration order using their own equals, and two null sections
        // count as equal.
        if (stimulationState != other.stimulationState) return false
        if (accessoryState != other.accessoryState) return false
        if (batteryTypes != other.batteryTypes) return false
        if (spatialNoiseReduction != other.spatialNoiseReduction) return false
        if (powerLevels != other.powerLevels) return false
        if (powerLevelPercentages != other.powerLevelPercentages) return false
        if (rfLinkIntegrity != other.rfLinkIntegrity) return false
        if (implantVoltageCompliance != other.implantVoltageCompliance) return false
        if (voiceActivity != other.voiceActivity) return false

        return true
    }

    /**
     * A null section adds 0, and each step multiplies by 31 in the same field order as equals. For
     * example, if stimulationState hashes to 2, accessoryState hashes to 3 and the rest are null,
     * the result is 31*2+3=65 after two steps, and it is then multiplied by 31 seven more times,
     * with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = stimulationState?.hashCode() ?: 0
        result = 31 * result + (accessoryState?.hashCode() ?: 0)
        result = 31 * result + (batteryTypes?.hashCode() ?: 0)
        result = 31 * result + (spatialNoiseReduction?.hashCode() ?: 0)
        result = 31 * result + (powerLevels?.hashCode() ?: 0)
        result = 31 * result + (powerLevelPercentages?.hashCode() ?: 0)
        result = 31 * result + (rfLinkIntegrity?.hashCode() ?: 0)
        result = 31 * result + (implantVoltageCompliance?.hashCode() ?: 0)
        result = 31 * result + (voiceActivity?.hashCode() ?: 0)
        return result
    }

    /**
     * A null section is still written as its key mapped to null rather than being left out, and
     * each present section is converted by its own toJson.
     */
    public override fun toJson(): Map<String, Any?> = mapOf(
        Key.STIMULATION_STATE to stimulationState?.toJson(),
        Key.ACCESSORY_STATE to accessoryState?.toJson(),
        Key.BATTERY_TYPES to batteryTypes?.toJson(),
        Key.SPATIAL_NOISE_REDUCTION to spatialNoiseReduction?.toJson(),
        Key.POWER_LEVELS to powerLevels?.toJson(),
        Key.POWER_LEVEL_PERCENTAGES to powerLevelPercentages?.toJson(),
        Key.RF_LINK_INTEGRITY to rfLinkIntegrity?.toJson(),
        Key.IMPLANT_VOLTAGE_COMPLIANCE to implantVoltageCompliance?.toJson(),
        Key.VOICE_ACTIVITY to voiceActivity?.toJson()
    )

    /**
     * The strict reader uses these names too, so writing and reading use the same keys, and
     * renaming one changes the JSON format in both directions.
     */
    object Key {
        const val STIMULATION_STATE = "stimulationState"
        const val ACCESSORY_STATE = "accessoryState"
        const val BATTERY_TYPES = "batteryTypes"
        const val SPATIAL_NOISE_REDUCTION = "spatialNoiseReduction"
        const val POWER_LEVELS = "powerLevels"
        const val POWER_LEVEL_PERCENTAGES = "powerLevelPercentages"
        const val RF_LINK_INTEGRITY = "rfLinkIntegrity"
        const val IMPLANT_VOLTAGE_COMPLIANCE = "implantVoltageCompliance"
        const val VOICE_ACTIVITY = "voiceActivity"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsDurations = fromJsonStrict(json)

        /**
         * Delegates to the invoke of the reader object, kept internal so that outside callers go
         * through fromJson.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsDurations = CDMSoundProcessorUsageMetricsDurationsFromJsonStrict(json)

        /**
         * A fixed version number for Java serialisation of this class.
         */
        @Suppress("ConstPropertyName", "unused")
        private const val serialVersionUID = 1L
    }

    // Serialised as the raw JSON string together with the type name
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsDurations")
}
