package com.privario.cdm

/**
 * Contains the total number of times each program was selected.
 */
public open class CDMSoundProcessorUsageMetricsProgramUsage(
    /**
     * The total time and number of times this program was selected.
     */
    public val slot1: CDMSoundProcessorUsageMetricsSlotUsage? = null,

    /**
     * The total time and number of times this program was selected.
     */
    public val slot2: CDMSoundProcessorUsageMetricsSlotUsage? = null,

    /**
     * The total time and number of times this program was selected.
     */
    public val slot3: CDMSoundProcessorUsageMetricsSlotUsage? = null,

    /**
     * The total time and number of times this program was selected.
     */
    public val slot4: CDMSoundProcessorUsageMetricsSlotUsage? = null,
) :
    CDMEntity() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes must match, so a subclass instance is never equal to a base one, even
        // with identical slots.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsProgramUsage

        if (slot1 != other.slot1) return false
        if (slot2 != other.slot2) return false
        if (slot3 != other.slot3) return false
        if (slot4 != other.slot4) return false

        return true
    }

    public override fun hashCode(): Int {
        // Folds slot1 to slot4 in the same order as equals, with null as 0; for example, with only
        // slot4 set the result is slot4's own hash code.
        var result = 0
        result = 31 * result + (slot1?.hashCode() ?: 0)
        result = 31 * result + (slot2?.hashCode() ?: 0)
        result = 31 * result + (slot3?.hashCode() ?: 0)
        result = 31 * result + (slot4?.hashCode() ?: 0)
        return result
    }

    /**
     * Build JSON representation of this object.
     *
     * @return the JSON representation of this object.
     */
    public override fun toJson(): Map<String, Any?> {
        // Insertion order gives slot1 to slot4, and every key is written, with a null value for an
        // absent slot.
        val map = LinkedHashMap<String, Any?>()
        map[Key.SLOT1] = slot1?.toJson()
        map[Key.SLOT2] = slot2?.toJson()
        map[Key.SLOT3] = slot3?.toJson()
        map[Key.SLOT4] = slot4?.toJson()
        return map
    }

    /**
     * Provides constants for keys in the JSON format.
     */
    public object Key {
        /**
         * The total time and number of times this program was selected.
         */
        const val SLOT1: String = "slot1"

        /**
         * The total time and number of times this program was selected.
         */
        const val SLOT2: String = "slot2"

        /**
         * The total time and number of times this program was selected.
         */
        const val SLOT3: String = "slot3"

        /**
         * The total time and number of times this program was selected.
         */
        const val SLOT4: String = "slot4"
    }

    public companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsProgramUsage = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsProgramUsage = CDMSoundProcessorUsageMetricsProgramUsageFromJsonStrict(json)

        private const val serialVersionUID: Long = 1L
    }

    /**
     * Java serialization stores a CDMSerialised with the JSON text and a literal class name
     * instead of this object; the name does not follow a class rename.
     */
    public override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsProgramUsage")
    }
}
