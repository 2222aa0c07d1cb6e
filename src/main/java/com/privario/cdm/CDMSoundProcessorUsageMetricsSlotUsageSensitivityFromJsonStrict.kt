/*
 * Decodes the sensitivity slot usage from a JSON map, reading the above, default and below keys as
 * optional unsigned integers.
 */
package com.privario.cdm

import com.privario.cdm.CDMSoundProcessorUsageMetricsSlotUsageSensitivity.Key
import kotlin.UInt

/**
 * Entity parsing function that handles validation
 * for [CDMSoundProcessorUsageMetricsSlotUsageSensitivity].
 */
internal object CDMSoundProcessorUsageMetricsSlotUsageSensitivityFromJsonStrict :
    Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsSlotUsageSensitivity> {
    /**
     * Each field is decoded only when its lookup is non-null, so the three counts can be present
     * or absent independently.
     */
    override fun invoke(
        json: Map<String, Any?>
    ) = CDMSoundProcessorUsageMetricsSlotUsageSensitivity(
        above = json.tryLookupOptionalElement(Key.ABOVE)?.let { UInt.fromJson(it) },
        default = json.tryLookupOptionalElement(Key.DEFAULT)?.let { UInt.fromJson(it) },
        below = json.tryLookupOptionalElement(Key.BELOW)?.let { UInt.fromJson(it) }
    )
}
