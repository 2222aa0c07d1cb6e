/*
 * Builds CDMSoundProcessorUsageMetricsChargingAlarmTypes from a JSON map, as a function object
 * that parses the five alarm values and passes them by name to the constructor.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsChargingAlarmTypesFromJsonStrict : Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsChargingAlarmTypes> {
    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsChargingAlarmTypes {
        // Each of the five keys is read with an optional lookup, so a missing key leaves that
        // field null instead of failing. Present values are decoded with UInt.fromJson.
        val chargingTemperature = parseJson.tryLookupOptionalElement("chargingTemperature")?.let { UInt.fromJson(it) }

        val chargingOverVoltage = parseJson.tryLookupOptionalElement("chargingOverVoltage")?.let { UInt.fromJson(it) }

        val chargingUnderVoltage = parseJson.tryLookupOptionalElement("chargingUnderVoltage")?.let { UInt.fromJson(it) }

        val chargingOverCurrent = parseJson.tryLookupOptionalElement("chargingOverCurrent")?.let { UInt.fromJson(it) }

        val batteryUnderVoltageLow = parseJson.tryLookupOptionalElement("batteryUnderVoltageLow")?.let { UInt.fromJson(it) }

        return CDMSoundProcessorUsageMetricsChargingAlarmTypes(
            chargingTemperature = chargingTemperature,
            chargingOverVoltage = chargingOverVoltage,
            chargingUnderVoltage = chargingUnderVoltage,
            chargingOverCurrent = chargingOverCurrent,
            batteryUnderVoltageLow = batteryUnderVoltageLow
        )
    }
}
