/*
 * Holds optional unsigned counts for sound-processor alarm conditions and converts them to and
 * from a string-keyed map. fromJson forwards the map to
 * CDMSoundProcessorUsageMetricsAlarmsFromJsonStrict. toJson writes every field under its Key name
 * as a Long, and writeReplace turns that map into a raw JSON string packed into a CDMSerialised.
 * equals and hashCode both cover every field, so two instances with the same counts match.
 */
package com.privario.cdm

/**
 * Each count defaults to null, which stands for "not present" and is distinct from a count of 0u.
 */
open class CDMSoundProcessorUsageMetricsAlarms(
    val incorrectAcoConnected: UInt? = null,
    val acoNotConnected: UInt? = null,
    val coilTypeUnsupported: UInt? = null,
    val startupError : UInt? = null,
    val noSound: UInt? = null,
    val coilUncoupled: UInt? = null,
    val coilOrCableFault: UInt? = null,
    val CoilTypeIncorrect: UInt? = null,
    val batteryLow: UInt? = null,
    val batteryFlat: UInt? = null,
    val batteryHealthPoor: UInt? = null,
    val batteryHealthCritical: UInt? = null,
    val batteryFault: UInt? = null,
    val implantIdFailure: UInt? = null,
    val bteForService: UInt? = null,
    val temperatureMin: UInt? = null,
    val temperatureLow: UInt? = null,
    val temperatureHigh: UInt? = null,
    val temperatureMax: UInt? = null,
    val implantClockTuningFailed: UInt? = null,
    val implantUserProgramFailed: UInt? = null,
    val incompatibleImplantFirmwareVersion: UInt? = null
): CDMEntity() {
    /**
     * These strings are the map keys that toJson writes. COIL_TYPE_INCORRECT keeps the leading
     * capital of its property, so editing any value here changes the keys in the produced map.
     */
    object Key {
        const val INCORRECT_ACO_CONNECTED = "incorrectAcoConnected"
        const val ACO_NOT_CONNECTED = "acoNotConnected"
        const val COIL_TYPE_UNSUPPORTED = "coilTypeUnsupported"
        const val STARTUP_ERROR = "startupError"
        const val NO_SOUND = "noSound"
        const val COIL_UNCOUPLED = "coilUncoupled"
        const val COIL_OR_CABLE_FAULT = "coilOrCableFault"
        const val COIL_TYPE_INCORRECT = "CoilTypeIncorrect"
        const val BATTERY_LOW = "batteryLow"
        const val BATTERY_FLAT = "batteryFlat"
        const val BATTERY_HEALTH_POOR = "batteryHealthPoor"
        const val BATTERY_HEALTH_CRITICAL = "batteryHealthCritical"
        const val BATTERY_FAULT = "batteryFault"
        const val IMPLANT_ID_FAILURE = "implantIdFailure"
        const val BTE_FOR_SERVICE = "bteForService"
        const val TEMPERATURE_MIN = "temperatureMin"
        const val TEMPERATURE_LOW = "temperatureLow"
        const val TEMPERATURE_HIGH = "temperatureHigh"
        const val TEMPERATURE_MAX = "temperatureMax"
        const val IMPLANT_CLOCK_TUNING_FAILED = "implantClockTuningFailed"
        const val IMPLANT_USER_PROGRAM_FAILED = "implantUserProgramFailed"
        const val INCOMPATIBLE_IMPLANT_FIRMWARE_VERSION = "incompatibleImplantFirmwareVersion"
    }

    /**
     * Holds the construction entry points and the serialization version constant.
     */
    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsAlarms = fromJsonStrict(json)

        /**
         * Internal form with the same behaviour. fromJson only forwards to it, so both return
         * identical results for the same map.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsAlarms = CDMSoundProcessorUsageMetricsAlarmsFromJsonStrict(json)

        /**
         * Fixed at 1. A const val in a companion compiles to a static field on the outer class,
         * which is where Java serialization looks for this value.
         */
        private const val serialVersionUID: Long = 1
    }

    /**
     * Compares every count by value. Because the class is open, exact runtime classes must also
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means a subclass instance never equals
        // a base instance. This keeps the comparison symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsAlarms

        // UInt? is compared by value. A null field equals only another null, so null and 0u
        // differ.
        if (incorrectAcoConnected != other.incorrectAcoConnected) return false
        if (acoNotConnected != other.acoNotConnected) return false
        if (coilTypeUnsupported != other.coilTypeUnsupported) return false
        if (startupError != other.startupError) return false
        if (noSound != other.noSound) return false
        if (coilUncoupled != other.coilUncoupled) return false
        if (coilOrCableFault != other.coilOrCableFault) return false
        if (CoilTypeIncorrect != other.CoilTypeIncorrect) return false
        if (batteryLow != other.batteryLow) return false
        if (batteryFlat != other.batteryFlat) return false
        if (batteryHealthPoor != other.batteryHealthPoor) return false
        if (batteryHealthCritical != other.batteryHealthCritical) return false
        if (batteryFault != other.batteryFault) return false
        if (implantIdFailure != other.implantIdFailure) return false
        if (bteForService != other.bteForService) return false
        if (temperatureMin != other.temperatureMin) return false
        if (temperatureLow != other.temperatureLow) return false
        if (temperatureHigh != other.temperatureHigh) return false
        if (temperatureMax != other.temperatureMax) return false
        if (implantClockTuningFailed != other.implantClockTuningFailed) return false
        if (implantUserProgramFailed != other.implantUserProgramFailed) return false
        if (incompatibleImplantFirmwareVersion != other.incompatibleImplantFirmwareVersion) return false

        return true
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + fieldHash, with null adding
     * 0 and Int overflow wrapping silently. For example, if every field is null except
     * implantUserProgramFailed = 1u and incompatibleImplantFirmwareVersion = 2u, the result is 31
     * * 1 + 2 = 33. The field list must stay the same as the one in equals.
     */
    override fun hashCode(): Int {
        var result = incorrectAcoConnected?.hashCode() ?: 0
        result = 31 * result + (acoNotConnected?.hashCode() ?: 0)
        result = 31 * result + (coilTypeUnsupported?.hashCode() ?: 0)
        result = 31 * result + (startupError?.hashCode() ?: 0)
        result = 31 * result + (noSound?.hashCode() ?: 0)
        result = 31 * result + (coilUncoupled?.hashCode() ?: 0)
        result = 31 * result + (coilOrCableFault?.hashCode() ?: 0)
        result = 31 * result + (CoilTypeIncorrect?.hashCode() ?: 0)
        result = 31 * result + (batteryLow?.hashCode() ?: 0)
        result = 31 * result + (batteryFlat?.hashCode() ?: 0)
        result = 31 * result + (batteryHealthPoor?.hashCode() ?: 0)
        result = 31 * result + (batteryHealthCritical?.hashCode() ?: 0)
        result = 31 * result + (batteryFault?.hashCode() ?: 0)
        result = 31 * result + (implantIdFailure?.hashCode() ?: 0)
        result = 31 * result + (bteForService?.hashCode() ?: 0)
        result = 31 * result + (temperatureMin?.hashCode() ?: 0)
        result = 31 * result + (temperatureLow?.hashCode() ?: 0)
        result = 31 * result + (temperatureHigh?.hashCode() ?: 0)
        result = 31 * result + (temperatureMax?.hashCode() ?: 0)
        result = 31 * result + (implantClockTuningFailed?.hashCode() ?: 0)
        result = 31 * result + (implantUserProgramFailed?.hashCode() ?: 0)
        result = 31 * result + (incompatibleImplantFirmwareVersion?.hashCode() ?: 0)
        return result
    }

    /**
     * Every key is always present, so an absent count appears as an explicit null entry rather
     * than a missing key. Each UInt is widened to Long, so the largest value, 4294967295u, keeps
     * its value; converting it with toInt would give -1 instead.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf<String, Any?>(
            Key.INCORRECT_ACO_CONNECTED to incorrectAcoConnected?.toLong(),
            Key.ACO_NOT_CONNECTED to acoNotConnected?.toLong(),
            Key.COIL_TYPE_UNSUPPORTED to coilTypeUnsupported?.toLong(),
            Key.STARTUP_ERROR to startupError?.toLong(),
            Key.NO_SOUND to noSound?.toLong(),
            Key.COIL_UNCOUPLED to coilUncoupled?.toLong(),
            Key.COIL_OR_CABLE_FAULT to coilOrCableFault?.toLong(),
            Key.COIL_TYPE_INCORRECT to CoilTypeIncorrect?.toLong(),
            Key.BATTERY_LOW to batteryLow?.toLong(),
            Key.BATTERY_FLAT to batteryFlat?.toLong(),
            Key.BATTERY_HEALTH_POOR to batteryHealthPoor?.toLong(),
            Key.BATTERY_HEALTH_CRITICAL to batteryHealthCritical?.toLong(),
            Key.BATTERY_FAULT to batteryFault?.toLong(),
            Key.IMPLANT_ID_FAILURE to implantIdFailure?.toLong(),
            Key.BTE_FOR_SERVICE to bteForService?.toLong(),
            Key.TEMPERATURE_MIN to temperatureMin?.toLong(),
            Key.TEMPERATURE_LOW to temperatureLow?.toLong(),
            Key.TEMPERATURE_HIGH to temperatureHigh?.toLong(),
            Key.TEMPERATURE_MAX to temperatureMax?.toLong(),
            Key.IMPLANT_CLOCK_TUNING_FAILED to implantClockTuningFailed?.toLong(),
            Key.IMPLANT_USER_PROGRAM_FAILED to implantUserProgramFailed?.toLong(),
            Key.INCOMPATIBLE_IMPLANT_FIRMWARE_VERSION to incompatibleImplantFirmwareVersion?.toLong()
        )
    }

    /**
     * Returns a CDMSerialised in place of this object, holding the JSON text and a type name.
     */
    override fun writeReplace(): Any {
        // Converts the map from toJson first, so any key or value change made in toJson carries
        // into this form.
        val json = toJson().toRawJson()
        val jsonString = json.toRawString()
        // The type name is a fixed literal, so renaming the class does not change the name stored
        // here.
        return CDMSerialised(jsonString, "CDMSoundProcessorUsageMetricsAlarms")
    }
}
