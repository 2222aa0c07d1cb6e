/*
 * Turns a JSON map into a CDMSoundProcessorUsageMetricsSlotUsageVolume by reading the "above",
 * "default" and "below" entries and converting each with UInt.fromJson.
 */
package com.privario.cdm

@Suppress("SpellCheckingInspection")
internal object CDMSoundProcessorUsageMetricsSlotUsageVolumeParser : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsSlotUsageVolume {
    /**
     * Returns a deserialised [CDMSoundProcessorUsageMetricsSlotUsageVolume] from [parseJson].
     */
    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsSlotUsageVolume {
        // A lookup that yields null skips the conversion and leaves that field null. The three
        // fields do not depend on one another.
        return CDMSoundProcessorUsageMetricsSlotUsageVolume(
            above = tryLookupOptionalElement(parseJson, "above")?.let { UInt.fromJson(it) },
            default = tryLookupOptionalElement(parseJson, "default")?.let { UInt.fromJson(it) },
            below = tryLookupOptionalElement(parseJson, "below")?.let { UInt.fromJson(it) },
        )
    }
}
