package com.privario.cdm

/**
 * Slot Counters for Programmed Minimum (Pmin), Programmed Maximum (Pmax) and two intermediate power levels.
 * Pmin: The minimum power level allowed in the associated program.
 * Pmax: The maximum power level allowed in the associated program.
 * PminToPopt: Intermediate Slot Counters for recording power usage between Pmin and Popt.
 * PoptToPmax: Intermediate Slot Counters for recording power usage between Popt and Pmax.
 *
 * @property pmin - SlotCounters object for entries where power used is at Pmin level.
 * @property pminToPopt - SlotCounters object for entries where power used is between Pmin and Popt level.
 * @property poptToPmax - SlotCounters object for entries where power used is Popt to Pmax level.
 * @property pmax - SlotCounters object for entries where power used is at Pmax level.
 */
public open class CDMSoundProcessorUsageMetricsPowerLevels(
    public val pmin: CDMSoundProcessorUsageMetricsSlotCounters? = null,
    public val pminToPopt: CDMSoundProcessorUsageMetricsSlotCounters? = null,
    public val poptToPmax: CDMSoundProcessorUsageMetricsSlotCounters? = null,
    public val pmax: CDMSoundProcessorUsageMetricsSlotCounters? = null
) : CDMEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so an instance of a subclass of this open class never equals a base
        // instance.
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsPowerLevels
        // The nested counters are compared with their own equals, so two separate but equal
        // SlotCounters objects still match.
        if (pmin != other.pmin) return false
        if (pminToPopt != other.pminToPopt) return false
        if (poptToPmax != other.poptToPmax) return false
        if (pmax != other.pmax) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields as equals, in order; a null level contributes 0, so an
        // instance with all levels null hashes to 0.
        var result = pmin?.hashCode() ?: 0
        result = 31 * result + (pminToPopt?.hashCode() ?: 0)
        result = 31 * result + (poptToPmax?.hashCode() ?: 0)
        result = 31 * result + (pmax?.hashCode() ?: 0)
        return result
    }

    // Every key is written; absent values are stored as null.
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()
        // Each level is written as a nested map from its own toJson; a missing level is stored as
        // null, not an empty map.
        json[Key.PMIN] = pmin?.toJson()
        json[Key.PMIN_TO_POPT] = pminToPopt?.toJson()
        json[Key.POPT_TO_PMAX] = poptToPmax?.toJson()
        json[Key.PMAX] = pmax?.toJson()
        return json
    }

    /**
     * Java serialisation writes a CDMSerialised carrying this object's JSON text, nested levels
     * included, and its type name.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsPowerLevels")

    /**
     * CDMSoundProcessorUsageMetricsPowerLevelsFromJsonStrict repeats these strings as literals;
     * both must change together.
     */
    public object Key {
        public const val PMIN: String = "pmin"
        public const val PMIN_TO_POPT: String = "pminToPopt"
        public const val POPT_TO_PMAX: String = "poptToPmax"
        public const val PMAX: String = "pmax"
    }

    public companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsPowerLevels = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsPowerLevels = CDMSoundProcessorUsageMetricsPowerLevelsFromJsonStrict(json)

        private const val serialVersionUID: Long = 1L
    }
}
