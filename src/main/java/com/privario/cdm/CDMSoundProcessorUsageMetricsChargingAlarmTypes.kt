/*
 * Records five optional unsigned counts for charging and battery alarm kinds and converts them to
 * and from a JSON map. toJson writes every field as a Long under its Key name. fromJson forwards
 * to fromJsonStrict, which hands the map to a separate parser object. writeReplace uses that JSON
 * text and the class name as the serialised form, so both directions depend on the same key names.
 */
package com.privario.cdm

/**
 * CDM Sound Processor Usage Metrics Charging Alarm Types
 *
 */
@Suppress("unused")
class CDMSoundProcessorUsageMetricsChargingAlarmTypes internal constructor
(
    val chargingTemperature: UInt? = null,

    val chargingOverVoltage: UInt? = null,

    val chargingUnderVoltage: UInt? = null,

    val chargingOverCurrent: UInt? = null,

    val batteryUnderVoltageLow: UInt? = null
) : CDMEntity() {

    // The parser object reads these same strings as literals, so renaming a key here without
    // changing it there breaks reading back what toJson wrote.
    object Key {
        const val CHARGING_TEMPERATURE = "chargingTemperature"
        const val CHARGING_OVER_VOLTAGE = "chargingOverVoltage"
        const val CHARGING_UNDER_VOLTAGE = "chargingUnderVoltage"
        const val CHARGING_OVER_CURRENT = "chargingOverCurrent"
        const val BATTERY_UNDER_VOLTAGE_LOW = "batteryUnderVoltageLow"
    }

    /**
     * Checks equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and any other type before the cast below, so the
        // cast cannot fail.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsChargingAlarmTypes

        if (chargingTemperature != other.chargingTemperature) return false
        if (chargingOverVoltage != other.chargingOverVoltage) return false
        if (chargingUnderVoltage != other.chargingUnderVoltage) return false
        if (chargingOverCurrent != other.chargingOverCurrent) return false
        if (batteryUnderVoltageLow != other.batteryUnderVoltageLow) return false

        return true
    }

    /**
     * Retrieves the hash code.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running total by 31 before adding the next field's hash, so
        // field order matters: chargingTemperature = 2u with the rest null gives 2, 62, 1922,
        // 59582, 1847042.
        var result = 0
        result = 31 * result + chargingTemperature.hashCode()
        result = 31 * result + chargingOverVoltage.hashCode()
        result = 31 * result + chargingUnderVoltage.hashCode()
        result = 31 * result + chargingOverCurrent.hashCode()
        result = 31 * result + batteryUnderVoltageLow.hashCode()
        return result
    }

    /**
     * Represents this entity as a Json data object.
     *
     * @return the json data object.
     */
    override fun toJson() = mutableMapOf<String, Any?>().apply {
        // toLong keeps counts above Int.MAX_VALUE positive. Null fields still produce a key mapped
        // to null rather than being left out.
        put(Key.CHARGING_TEMPERATURE, chargingTemperature?.toLong())
        put(Key.CHARGING_OVER_VOLTAGE, chargingOverVoltage?.toLong())
        put(Key.CHARGING_UNDER_VOLTAGE, chargingUnderVoltage?.toLong())
        put(Key.CHARGING_OVER_CURRENT, chargingOverCurrent?.toLong())
        put(Key.BATTERY_UNDER_VOLTAGE_LOW, batteryUnderVoltageLow?.toLong())
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsChargingAlarmTypes = fromJsonStrict(json)

        /**
         * fromJson only delegates here, and this only forwards to the parser object, so both entry
         * points give the same result.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsChargingAlarmTypes = CDMSoundProcessorUsageMetricsChargingAlarmTypesFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    // The stream gets a CDMSerialised carrying the JSON text from toJson and the class name, not
    // the fields themselves.
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsChargingAlarmTypes")
    }
}
