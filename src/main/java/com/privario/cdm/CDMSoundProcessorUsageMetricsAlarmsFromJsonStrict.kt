/*
 * Builds a CDMSoundProcessorUsageMetricsAlarms from a JSON map by reading each alarm counter under
 * its own key and converting it with UInt.fromJson. Every field is optional. When a lookup yields
 * null, that field gets null and UInt.fromJson is not called.
 */
package com.privario.cdm

import kotlin.UInt

/**
 * This stateless singleton implements the function type, so callers invoke it directly, as
 * CDMSoundProcessorUsageMetricsAlarmsFromJsonStrict(json), and one instance serves every call.
 */
internal object CDMSoundProcessorUsageMetricsAlarmsFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsAlarms {
    /**
     * Every argument is passed by name, so the order of the lookups need not follow the
     * constructor's parameter order. Each key string must match the JSON key exactly, case
     * included, as with CoilTypeIncorrect. For example, a map whose lookups return null for every
     * key except noSound gives noSound converted and null for the other 21 parameters.
     */
    override fun invoke(json: Map<String, Any?>) = CDMSoundProcessorUsageMetricsAlarms(

        incorrectAcoConnected = json.tryLookupOptionalElement("incorrectAcoConnected")?.let { UInt.fromJson(it) },

        acoNotConnected = json.tryLookupOptionalElement("acoNotConnected")?.let { UInt.fromJson(it) },

        coilTypeUnsupported = json.tryLookupOptionalElement("coilTypeUnsupported")?.let { UInt.fromJson(it) },

        startupError = json.tryLookupOptionalElement("startupError")?.let { UInt.fromJson(it) },

        noSound = json.tryLookupOptionalElement("noSound")?.let { UInt.fromJson(it) },

        coilUncoupled = json.tryLookupOptionalElement("coilUncoupled")?.let { UInt.fromJson(it) },

        coilOrCableFault = json.tryLookupOptionalElement("coilOrCableFault")?.let { UInt.fromJson(it) },

        CoilTypeIncorrect = json.tryLookupOptionalElement("CoilTypeIncorrect")?.let { UInt.fromJson(it) },

        batteryLow = json.tryLookupOptionalElement("batteryLow")?.let { UInt.fromJson(it) },

        batteryFlat = json.tryLookupOptionalElement("batteryFlat")?.let { UInt.fromJson(it) },

        batteryHealthPoor = json.tryLookupOptionalElement("batteryHealthPoor")?.let { UInt.fromJson(it) },

        batteryHealthCritical = json.tryLookupOptionalElement("batteryHealthCritical")?.let { UInt.fromJson(it) },

        batteryFault = json.tryLookupOptionalElement("batteryFault")?.let { UInt.fromJson(it) },

        implantIdFailure = json.tryLookupOptionalElement("implantIdFailure")?.let { UInt.fromJson(it) },

        bteForService = json.tryLookupOptionalElement("bteForService")?.let { UInt.fromJson(it) },

        temperatureMin = json.tryLookupOptionalElement("temperatureMin")?.let { UInt.fromJson(it) },

        temperatureLow = json.tryLookupOptionalElement("temperatureLow")?.let { UInt.fromJson(it) },

        temperatureHigh = json.tryLookupOptionalElement("temperatureHigh")?.let { UInt.fromJson(it) },

        temperatureMax = json.tryLookupOptionalElement("temperatureMax")?.let { UInt.fromJson(it) },

        implantClockTuningFailed = json.tryLookupOptionalElement("implantClockTuningFailed")?.let { UInt.fromJson(it) },

        implantUserProgramFailed = json.tryLookupOptionalElement("implantUserProgramFailed")?.let { UInt.fromJson(it) },

        incompatibleImplantFirmwareVersion = json.tryLookupOptionalElement("incompatibleImplantFirmwareVersion")?.let { UInt.fromJson(it) }

    )
}
