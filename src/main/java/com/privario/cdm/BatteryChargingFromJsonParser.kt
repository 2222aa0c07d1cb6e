/*
 * Turns a JSON map into a battery-charging metrics object; the object itself is the function, so
 * fromJsonStrict just calls it with the map.
 */
package com.privario.cdm

/**
 * Responsible for transforming [JsonMap] to [CDMSoundProcessorReliabilityMetricsBatteryCharging]
 */
internal object BatteryChargingFromJsonParser : (JsonMap) -> CDMSoundProcessorReliabilityMetricsBatteryCharging {

    /**
     * Each nested object is optional: when tryLookupOptionalObject gives null the field stays
     * null, otherwise the map goes to the matching fromJson.
     */
    override fun invoke(parseJson: JsonMap): CDMSoundProcessorReliabilityMetricsBatteryCharging =
        CDMSoundProcessorReliabilityMetricsBatteryCharging(
            cycles = parseJson.tryLookupOptionalObject(CDMSoundProcessorReliabilityMetricsBatteryCharging.Key.CYCLES)
                ?.let { CDMBatteryChargingCycles.fromJson(it) },
            duration = parseJson.tryLookupOptionalObject(CDMSoundProcessorReliabilityMetricsBatteryCharging.Key.DURATION)
                ?.let { CDMBatteryChargingDuration.fromJson(it) }
        )
}
