/*
 * Builds a CDMSoundProcessorUsageMetricsAccessoryStateEvents from a decoded JSON map by reading
 * two optional unsigned counters.
 */
package com.privario.cdm

/**
 * Parser (Strict): Json -> [CDMSoundProcessorUsageMetricsAccessoryStateEvents]
 */
internal object CDMSoundProcessorUsageMetricsAccessoryStateEventsFromJsonStrict : Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsAccessoryStateEvents> {
    override operator fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsAccessoryStateEvents {
        // When the lookup returns null the field stays null and UInt.fromJson is skipped, so an
        // absent key is not an error.
        val fmConnections: UInt? = parseJson.tryLookupOptionalElement("fmConnections")?.let { UInt.fromJson(it) }
        // Follows the same null-skipping rule as fmConnections.
        val autoTelecoilDetectionEnables: UInt? = parseJson.tryLookupOptionalElement("autoTelecoilDetectionEnables")?.let { UInt.fromJson(it) }
        return CDMSoundProcessorUsageMetricsAccessoryStateEvents(fmConnections=fmConnections, autoTelecoilDetectionEnables=autoTelecoilDetectionEnables)
    }

}
