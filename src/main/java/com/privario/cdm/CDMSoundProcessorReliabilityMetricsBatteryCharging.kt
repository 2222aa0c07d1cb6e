package com.privario.cdm

open class CDMSoundProcessorReliabilityMetricsBatteryCharging(
    val cycles: CDMValue<CDMBatteryChargingCycles>? = null,
    val duration: CDMValue<CDMBatteryChargingDuration>? = null
) : CDMEntity() {

    /**
     * Uses the same two fields as equals, so equal objects hash alike; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = cycles?.hashCode() ?: 0
        result = 31 * result + (duration?.hashCode() ?: 0)
        return result
    }

    /**
     * Checks for the equality of two [CDMSoundProcessorReliabilityMetricsBatteryCharging] objects
     * using their properties
     * @param other the object to compare with this [CDMSoundProcessorReliabilityMetricsBatteryCharging]
     */
    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if( this === other )
            return true

        // The class is open, so requiring the same runtime class keeps equality symmetric between
        // base and subclass instances.
        if( javaClass != other?.javaClass )
            return false

        other as CDMSoundProcessorReliabilityMetricsBatteryCharging

        if( cycles != other.cycles )
            return false

        if( duration != other.duration )
            return false

        return true
    }

    /**
     * Returns the json object of this entity
     */
    override fun toJson(): JsonMap = mutableMapOf<String, Any?>().apply {
        // Null fields are put as null values, so both keys always appear in the JSON.
        put(Key.CYCLES, cycles?.toJson())
        put(Key.DURATION, duration?.toJson())
    }

    /**
     * Method needed for serialising the entity into its [CDMSerialised] form
     * @return the instance of [CDMSoundProcessorReliabilityMetricsBatteryCharging] serialised as a [CDMSerialised]
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorReliabilityMetricsBatteryCharging")

    /**
     * These are the JSON field names that both toJson and BatteryChargingFromJsonParser use, so a
     * change here affects reading and writing alike.
     */
    object Key {
        const val CYCLES = "cycles"
        const val DURATION = "duration"
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorReliabilityMetricsBatteryCharging = fromJsonStrict(json)

        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorReliabilityMetricsBatteryCharging = BatteryChargingFromJsonParser(json)

        private const val serialVersionUID = 1L
    }
}
