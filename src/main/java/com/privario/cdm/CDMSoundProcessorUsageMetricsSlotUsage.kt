package com.privario.cdm

/**
 * Sound Processor Usage Metrics Slot Usage data type
 *
 * @property sensitivity Sensitivity usage statistics for the Sound Processor slot
 * @property volume Volume usage statistics for the Sound Processor slot
 * @property autoscenes Autoscene usage statistics for the Sound Processor slot
 */
public class CDMSoundProcessorUsageMetricsSlotUsage(
    public val sensitivity: CDMSoundProcessorUsageMetricsSlotUsageSensitivity? = null,
    public val volume: CDMSoundProcessorUsageMetricsSlotUsageVolume? = null,
    public val autoscenes: CDMSoundProcessorUsageMetricsSlotUsageAutoscenes? = null,
) : CDMEntity() {

    public companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsage = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsage = CDMSoundProcessorUsageMetricsSlotUsageFromJsonStrict(json)

        /**
         * Changing this value makes streams serialised with the current value unreadable.
         */
        private const val serialVersionUID: Long = 1L
    }

    /**
     * Both toJson and any reader of this JSON depend on these names.
     */
    internal object Key {
        const val SENSITIVITY: String = "sensitivity"
        const val VOLUME: String = "volume"
        const val AUTOSCENES: String = "autoscenes"
    }

    override public fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsSlotUsage

        // Nested parts are compared with their own equals, so equality here is only as deep as
        // theirs.
        if (this.sensitivity != other.sensitivity) return false
        if (this.volume != other.volume) return false
        if (this.autoscenes != other.autoscenes) return false

        return true
    }

    override public fun hashCode(): Int {
        var result = 0

        result = 31 * result + (this.sensitivity?.hashCode() ?: 0)
        result = 31 * result + (this.volume?.hashCode() ?: 0)
        result = 31 * result + (this.autoscenes?.hashCode() ?: 0)

        return result
    }

    override public fun toJson(): Map<String, Any?> {
        val json: MutableMap<String, Any?> = mutableMapOf()

        // Each part is written as a nested map from its own toJson, not flattened. A null part is
        // still written, as a key with a null value.
        json[Key.SENSITIVITY] = this.sensitivity?.toJson()
        json[Key.VOLUME] = this.volume?.toJson()
        json[Key.AUTOSCENES] = this.autoscenes?.toJson()

        return json
    }

    /**
     * Java serialisation stores this JSON form and a literal type name in place of the object.
     */
    override public fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsSlotUsage")
}
