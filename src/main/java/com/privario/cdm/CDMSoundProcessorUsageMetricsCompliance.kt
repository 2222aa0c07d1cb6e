/*
 * Models a pair of optional slot-counter records, one for out-of-compliance and one for
 * out-of-compliance at startup, as a CDMEntity with value equality, a matching hash and JSON
 * conversion. toJson puts each field under its Key constant and nests the child's own JSON map.
 * writeReplace turns that map into raw JSON text and wraps it with the class name for Java
 * serialisation. Reading goes through the companion, which routes to an internal strict builder.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsCompliance constructor(
    val outOfCompliance: CDMSoundProcessorUsageMetricsSlotCounters? = null,
    val outOfComplianceAtStartup: CDMSoundProcessorUsageMetricsSlotCounters? = null
) : CDMEntity() {
    object Key {
        const val OUT_OF_COMPLIANCE = "outOfCompliance"
        const val OUT_OF_COMPLIANCE_AT_STARTUP = "outOfComplianceAtStartup"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Exact class match, so an instance of a subclass of this open class is never equal to a
        // base instance, even with identical counters.
        if (javaClass != other?.javaClass) {
            return false
        }

        other as CDMSoundProcessorUsageMetricsCompliance

        if (outOfCompliance != other.outOfCompliance) {
            return false
        }

        if (outOfComplianceAtStartup != other.outOfComplianceAtStartup) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Each field adds its hash, or 0 when null, after multiplying the running total by 31. For
        // example, with outOfCompliance hashing to 2 and the other field null, the result is
        // (0*31+2)*31+0 = 62.
        var result = 0

        result = result * 31 + (outOfCompliance?.hashCode() ?: 0)

        result = result * 31 + (outOfComplianceAtStartup?.hashCode() ?: 0)

        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Insertion order fixes the key order as outOfCompliance then outOfComplianceAtStartup,
        // and null fields are kept as explicit null entries.
        val json = LinkedHashMap<String, Any?>()

        json.put(CDMSoundProcessorUsageMetricsCompliance.Key.OUT_OF_COMPLIANCE, this.outOfCompliance?.toJson())

        json.put(CDMSoundProcessorUsageMetricsCompliance.Key.OUT_OF_COMPLIANCE_AT_STARTUP, this.outOfComplianceAtStartup?.toJson())

        return json
    }

    /**
     * The serialised stream holds only the JSON text and this class name, so the Key strings are
     * part of the stored format.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().let(::toRawString), "CDMSoundProcessorUsageMetricsCompliance")

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsCompliance = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsCompliance = CDMSoundProcessorUsageMetricsComplianceFromJsonStrict(json)

        private const val serialVersionUID: Long = 1
    }
}
