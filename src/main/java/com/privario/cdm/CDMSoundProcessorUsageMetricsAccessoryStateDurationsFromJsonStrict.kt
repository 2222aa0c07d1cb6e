/*
 * Builds an accessory-state durations object from a JSON map by looking up each field as optional
 * and converting it with UInt.fromJson when the lookup yields a value; otherwise the field stays
 * null.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsAccessoryStateDurationsFromJsonStrict:
  (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsAccessoryStateDurations {
  override fun invoke(json: Map<String, Any?>) = CDMSoundProcessorUsageMetricsAccessoryStateDurations(
    autoTelecoilDetectionEnabled = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsAccessoryStateDurations.Key.AUTO_TELECOIL_DETECTION_ENABLED)?.let { UInt.fromJson(it) },
    fmConnected = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsAccessoryStateDurations.Key.FM_CONNECTED)?.let { UInt.fromJson(it) }
  )
}
