/*
 * Decodes the autoscenes slot usage from a JSON map, reading each of the six scene keys as an
 * optional unsigned integer.
 */
package com.privario.cdm

import com.privario.cdm.CDMSoundProcessorUsageMetricsSlotUsageAutoscenes.Key
import kotlin.UInt

/**
 * Entity parsing function that handles validation
 * for [CDMSoundProcessorUsageMetricsSlotUsageAutoscenes].
 */
internal object CDMSoundProcessorUsageMetricsSlotUsageAutoscenesFromJsonStrict :
    Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsSlotUsageAutoscenes> {
    /**
     * Each field is decoded only when its lookup is non-null and stays null otherwise, so the six
     * scenes are present or absent independently of one another.
     */
    override fun invoke(
        json: Map<String, Any?>
    ) = CDMSoundProcessorUsageMetricsSlotUsageAutoscenes(
        music = json.tryLookupOptionalElement(Key.MUSIC)?.let { UInt.fromJson(it) },
        wind = json.tryLookupOptionalElement(Key.WIND)?.let { UInt.fromJson(it) },
        speechInNoise = json.tryLookupOptionalElement(Key.SPEECH_IN_NOISE)?.let { UInt.fromJson(it) },
        speech = json.tryLookupOptionalElement(Key.SPEECH)?.let { UInt.fromJson(it) },
        quiet = json.tryLookupOptionalElement(Key.QUIET)?.let { UInt.fromJson(it) },
        noise = json.tryLookupOptionalElement(Key.NOISE)?.let { UInt.fromJson(it) }
    )
}
