/*
 * Holds three optional unsigned tap counters and converts them to and from a JSON-style map:
 * reading runs fromJson, then fromJsonStrict, then TapDetectionFromJsonStrict, while toJson builds
 * the map that writeReplace also serialises.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsTapDetection(
    val doubleTap: UInt? = null,
    val tripleTap: UInt? = null,
    val quadrupleTap: UInt? = null,
) : CDMEntity() {
    object Key {
        const val DOUBLE_TAP = "doubleTap"
        const val TRIPLE_TAP = "tripleTap"
        const val QUADRUPLE_TAP = "quadrupleTap"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsTapDetection = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsTapDetection = TapDetectionFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    /**
     * Swaps this object for a CDMSerialised holding its JSON text and class name, so the stored
     * form follows the Key strings rather than the field layout.
     */
    override fun writeReplace(): Any =
        CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsTapDetection")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals a plain instance with the
        // same counters.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsTapDetection

        if (doubleTap != other.doubleTap) return false
        if (tripleTap != other.tripleTap) return false
        if (quadrupleTap != other.quadrupleTap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = doubleTap?.hashCode() ?: 0
        result = 31 * result + (tripleTap?.hashCode() ?: 0)
        result = 31 * result + (quadrupleTap?.hashCode() ?: 0)
        return result
    }
    /**
     * Every key is always put, so an absent counter is written as a key mapped to null rather than
     * left out; a doubleTap of 4000000000 comes out as the Long 4000000000.
     */
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()

        // Unsigned values are widened to Long so they keep their unsigned value
        json[Key.DOUBLE_TAP] = doubleTap?.toLong()
        json[Key.TRIPLE_TAP] = tripleTap?.toLong()
        json[Key.QUADRUPLE_TAP] = quadrupleTap?.toLong()

        return json
    }
}
