package com.privario.cdm

/**
 * Histogram of Sound Processor power origin fractions (per global slot duration).
 *
 * @property lessThan40Percent - Slot count when the power origin fraction is in the range 0 - less than 40%
 * @property range40to49Percent - Slot count when the power origin fraction is in the range 40 - less than 50%
 * @property range50to59Percent - Slot count when the power origin fraction is in the range 50 - less than 60%
 * @property range60to69Percent - Slot count when the power origin fraction is in the range 60 - less than 70%
 * @property range70to79Percent - Slot count when the power origin fraction is in the range 70 - less than 80%
 * @property range80to89Percent - Slot count when the power origin fraction is in the range 80 - less than 90%
 * @property range90to100Percent - Slot count when the power origin fraction is in the range 90 - 100%
 */
public open class CDMSoundProcessorUsageMetricsPowerLevelMatrix(
    public val lessThan40Percent: UInt? = null,
    public val range40to49Percent: UInt? = null,
    public val range50to59Percent: UInt? = null,
    public val range60to69Percent: UInt? = null,
    public val range70to79Percent: UInt? = null,
    public val range80to89Percent: UInt? = null,
    public val range90to100Percent: UInt? = null
) : CDMEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance of this open class never equals a
        // base instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsPowerLevelMatrix
        if (lessThan40Percent != other.lessThan40Percent) return false
        if (range40to49Percent != other.range40to49Percent) return false
        if (range50to59Percent != other.range50to59Percent) return false
        if (range60to69Percent != other.range60to69Percent) return false
        if (range70to79Percent != other.range70to79Percent) return false
        if (range80to89Percent != other.range80to89Percent) return false
        if (range90to100Percent != other.range90to100Percent) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same seven fields as equals, in the same order; a null bin hashes as 0, so an
        // all-null matrix hashes to 0.
        var result = lessThan40Percent?.hashCode() ?: 0
        result = 31 * result + (range40to49Percent?.hashCode() ?: 0)
        result = 31 * result + (range50to59Percent?.hashCode() ?: 0)
        result = 31 * result + (range60to69Percent?.hashCode() ?: 0)
        result = 31 * result + (range70to79Percent?.hashCode() ?: 0)
        result = 31 * result + (range80to89Percent?.hashCode() ?: 0)
        result = 31 * result + (range90to100Percent?.hashCode() ?: 0)
        return result
    }

    // Every key is written; absent values are stored as null.
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()
        // UInt becomes Long so counts above Int.MAX_VALUE stay positive: 4294967295u is written as
        // 4294967295, where toInt() would give -1.
        json[Key.LESS_THAN40_PERCENT] = lessThan40Percent?.toLong()
        json[Key.RANGE40TO49_PERCENT] = range40to49Percent?.toLong()
        json[Key.RANGE50TO59_PERCENT] = range50to59Percent?.toLong()
        json[Key.RANGE60TO69_PERCENT] = range60to69Percent?.toLong()
        json[Key.RANGE70TO79_PERCENT] = range70to79Percent?.toLong()
        json[Key.RANGE80TO89_PERCENT] = range80to89Percent?.toLong()
        json[Key.RANGE90TO100_PERCENT] = range90to100Percent?.toLong()
        return json
    }

    /**
     * Java serialisation writes a CDMSerialised holding this object's JSON text and type name in
     * place of the object itself.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsPowerLevelMatrix")

    /**
     * CDMSoundProcessorUsageMetricsPowerLevelMatrixFromJsonStrict repeats these strings as
     * literals, so renaming a key here means renaming it there too.
     */
    public object Key {
        public const val LESS_THAN40_PERCENT: String = "lessThan40Percent"
        public const val RANGE40TO49_PERCENT: String = "range40to49Percent"
        public const val RANGE50TO59_PERCENT: String = "range50to59Percent"
        public const val RANGE60TO69_PERCENT: String = "range60to69Percent"
        public const val RANGE70TO79_PERCENT: String = "range70to79Percent"
        public const val RANGE80TO89_PERCENT: String = "range80to89Percent"
        public const val RANGE90TO100_PERCENT: String = "range90to100Percent"
    }

    public companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsPowerLevelMatrix = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsPowerLevelMatrix = CDMSoundProcessorUsageMetricsPowerLevelMatrixFromJsonStrict(json)

        private const val serialVersionUID: Long = 1L
    }
}
