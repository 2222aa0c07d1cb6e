/*
 * Builds a tap detection object from a JSON-style map by looking up each of its three keys and
 * converting any value found with UInt.fromJson.
 */
package com.privario.cdm

internal object TapDetectionFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsTapDetection {
    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsTapDetection {
        // When the lookup yields null, the let is skipped and the counter stays null.
        val doubleTap = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsTapDetection.Key.DOUBLE_TAP)
            ?.let { UInt.fromJson(it) }
        val tripleTap = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsTapDetection.Key.TRIPLE_TAP)
            ?.let { UInt.fromJson(it) }
        val quadrupleTap = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsTapDetection.Key.QUADRUPLE_TAP)
            ?.let { UInt.fromJson(it) }

        return CDMSoundProcessorUsageMetricsTapDetection(
            doubleTap = doubleTap,
            tripleTap = tripleTap,
            quadrupleTap = quadrupleTap,
        )
    }
}
