package com.privario.cdm

/**
 **Radio frequency events associated to the CI Link.**
 */
class CDMSoundProcessorUsageMetricsRFLink constructor(

    /**
     * **Poor Radio Frequency link integrity points.**
     * @see: [CDMSoundProcessorUsageMetricsSlotCounters]
     */
    val poorLinkIntegrity: CDMSoundProcessorUsageMetricsSlotCounters? = null,

    /**
     * **Count of missed number of slots adjacent to a slot being used.**
     * @see: [CDMSoundProcessorUsageMetricsSlotCounters]
     */
    val missed1Ct: CDMSoundProcessorUsageMetricsSlotCounters? = null,

    /**
     * **Count of the number of missed telemetry data.**
     * @see: [CDMSoundProcessorUsageMetricsSlotCounters]
     */
    val missedTelemetry: CDMSoundProcessorUsageMetricsSlotCounters? = null,

    /**
     * **Count of the number of causes of interference in the radio frequency link.**
     * @see: [CDMSoundProcessorUsageMetricsSlotCounters]
     */
    val linkInterference: CDMSoundProcessorUsageMetricsSlotCounters? = null

) : CDMEntity() {

    /**
     * Every key is always written; a null field becomes an explicit null value rather than a
     * missing key.
     */
    override fun toJson(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().also {
            it[Key.POOR_LINK_INTEGRITY] = this.poorLinkIntegrity?.toJson()
            it[Key.MISSED1_CT] = this.missed1Ct?.toJson()
            it[Key.MISSED_TELEMETRY] = this.missedTelemetry?.toJson()
            it[Key.LINK_INTERFERENCE] = this.linkInterference?.toJson()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals this type, even with the
        // same fields.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsRFLink
        if (poorLinkIntegrity != other.poorLinkIntegrity) return false
        if (missed1Ct != other.missed1Ct) return false
        if (missedTelemetry != other.missedTelemetry) return false
        if (linkInterference != other.linkInterference) return false

        return true
    }

    /**
     * Uses the same four fields as equals, in the same order, with null counting as 0, so equal
     * objects hash alike. Keep both in step when adding a field.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (poorLinkIntegrity?.hashCode() ?: 0)
        result = 31 * result + (missed1Ct?.hashCode() ?: 0)
        result = 31 * result + (missedTelemetry?.hashCode() ?: 0)
        result = 31 * result + (linkInterference?.hashCode() ?: 0)
        return result
    }

    // Serialises through the JSON form
    override fun writeReplace(): Any {
        // The serialised form is the JSON text, so the Key strings below decide what gets stored.
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsRFLink")
    }

    object Key {
        const val POOR_LINK_INTEGRITY: String = "poorLinkIntegrity"
        const val MISSED1_CT: String = "missed1Ct"
        const val MISSED_TELEMETRY: String = "missedTelemetry"
        const val LINK_INTERFERENCE: String = "linkInterference"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsRFLink = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsRFLink = CDMSoundProcessorUsageMetricsRFLinkFromJsonStrict(json)

        private const val serialVersionUID: Long = 1
    }
}
