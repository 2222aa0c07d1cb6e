/*
 * Holds four optional unsigned slot counters and moves them to and from a JSON map. fromJson hands
 * the map to a separate reader object that looks up the names in Key, and toJson writes under the
 * same names, so the two must stay in step.
 */
package com.privario.cdm

/**
 * Sound Processor Usage Metrics Slot Counters data type
 *
 * @property slot1 Counter for slot 1.
 * @property slot2 Counter for slot 2.
 * @property slot3 Counter for slot 3.
 * @property slot4 Counter for slot 4.
 */
public class CDMSoundProcessorUsageMetricsSlotCounters(
    public val slot1: UInt? = null,
    public val slot2: UInt? = null,
    public val slot3: UInt? = null,
    public val slot4: UInt? = null,
) : CDMEntity() {

    public companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotCounters = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotCounters = CDMSoundProcessorUsageMetricsSlotCountersFromJsonStrict(json)

        private const val serialVersionUID: Long = 1L
    }

    internal object Key {
        const val SLOT1: String = "slot1"
        const val SLOT2: String = "slot2"
        const val SLOT3: String = "slot3"
        const val SLOT4: String = "slot4"
    }

    override public fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsSlotCounters

        if (this.slot1 != other.slot1) return false
        if (this.slot2 != other.slot2) return false
        if (this.slot3 != other.slot3) return false
        if (this.slot4 != other.slot4) return false

        return true
    }

    override public fun hashCode(): Int {
        var result = 0

        // When all slots are null the result stays 0; each step multiplies by 31, so the order of
        // the fields changes the hash.
        result = 31 * result + (this.slot1?.hashCode() ?: 0)
        result = 31 * result + (this.slot2?.hashCode() ?: 0)
        result = 31 * result + (this.slot3?.hashCode() ?: 0)
        result = 31 * result + (this.slot4?.hashCode() ?: 0)

        return result
    }

    override public fun toJson(): Map<String, Any?> {
        val json: MutableMap<String, Any?> = mutableMapOf()

        // A null counter is still written as a key with a null value; toLong keeps large values
        // positive, so 4294967295u becomes 4294967295 rather than a negative number.
        json[Key.SLOT1] = this.slot1?.toLong()
        json[Key.SLOT2] = this.slot2?.toLong()
        json[Key.SLOT3] = this.slot3?.toLong()
        json[Key.SLOT4] = this.slot4?.toLong()

        return json
    }

    /**
     * The serialised form is the JSON text from toJson plus the type name, so it carries exactly
     * the four keys above.
     */
    override public fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsSlotCounters")
}
