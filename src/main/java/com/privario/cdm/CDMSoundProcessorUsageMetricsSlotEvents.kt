package com.privario.cdm

/**
 * Sound Processor Usage Metrics Slot Events data type
 *
 * @property selections The number of times a Sound Processor slot was selected
 * @property volumeChanges The number of times the volume of a Sound Processor slot was changed
 * @property sensitivityChanges The number of times the sensitivity of a Sound Processor slot was changed
 */
public class CDMSoundProcessorUsageMetricsSlotEvents(
    public val selections: UInt? = null,
    public val volumeChanges: UInt? = null,
    public val sensitivityChanges: UInt? = null,
) : CDMEntity() {

    public companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotEvents = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotEvents = CDMSoundProcessorUsageMetricsSlotEventsFromJsonStrict(json)

        /**
         * Changing this value makes streams serialised with the current value unreadable.
         */
        private const val serialVersionUID: Long = 1L
    }

    /**
     * Both toJson and the strict parser use these names, so changing one here alters both written
     * and read JSON.
     */
    internal object Key {
        const val SELECTIONS: String = "selections"
        const val VOLUME_CHANGES: String = "volumeChanges"
        const val SENSITIVITY_CHANGES: String = "sensitivityChanges"
    }

    override public fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsSlotEvents

        if (this.selections != other.selections) return false
        if (this.volumeChanges != other.volumeChanges) return false
        if (this.sensitivityChanges != other.sensitivityChanges) return false

        return true
    }

    override public fun hashCode(): Int {
        var result = 0

        // A null field hashes as 0. This matches equals, which treats two nulls as equal.
        result = 31 * result + (this.selections?.hashCode() ?: 0)
        result = 31 * result + (this.volumeChanges?.hashCode() ?: 0)
        result = 31 * result + (this.sensitivityChanges?.hashCode() ?: 0)

        return result
    }

    override public fun toJson(): Map<String, Any?> {
        val json: MutableMap<String, Any?> = mutableMapOf()

        // toLong keeps counts above Int.MAX_VALUE positive, so 3000000000 selections is written as
        // 3000000000.
        json[Key.SELECTIONS] = this.selections?.toLong()
        json[Key.VOLUME_CHANGES] = this.volumeChanges?.toLong()
        json[Key.SENSITIVITY_CHANGES] = this.sensitivityChanges?.toLong()

        return json
    }

    /**
     * Java serialisation stores this JSON form and a literal type name in place of the object.
     */
    override public fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsSlotEvents")
}
