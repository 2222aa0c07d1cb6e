/*
 * Builds the compliance metrics from a parsed JSON map, decoding the out-of-compliance and
 * out-of-compliance-at-startup entries as slot counters.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsComplianceFromJsonStrict : Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsCompliance> {
    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsCompliance {
        // A null lookup skips the decode and leaves the field null, so each of the two counters
        // can be present or absent on its own.
        val outOfCompliance = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsCompliance.Key.OUT_OF_COMPLIANCE)?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) }

        val outOfComplianceAtStartup = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsCompliance.Key.OUT_OF_COMPLIANCE_AT_STARTUP)?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) }

        return CDMSoundProcessorUsageMetricsCompliance(
            outOfCompliance = outOfCompliance,
            outOfComplianceAtStartup = outOfComplianceAtStartup
        )
    }
}
