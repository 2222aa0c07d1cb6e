package com.privario.cdm

/**
 * Mirrors toJson by reading each slot counter object under its Key name. An absent entry leaves
 * that field null instead of failing the whole parse.
 */
internal object CDMSoundProcessorUsageMetricsComplianceKtFromJsonStrict1 : Function1<Map<String, Any?>, CDMSoundProcessorUsageMetricsCompliance> {
    override fun invoke(parseJson: Map<String, Any?>): CDMSoundProcessorUsageMetricsCompliance {
        val outOfComplianceJson = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsCompliance.Key.OUT_OF_COMPLIANCE)?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) }
        val outOfCompliance = outOfComplianceJson

        val outOfComplianceAtStartupJson = parseJson.tryLookupOptionalObject(CDMSoundProcessorUsageMetricsCompliance.Key.OUT_OF_COMPLIANCE_AT_STARTUP)?.let { CDMSoundProcessorUsageMetricsSlotCounters.fromJson(it) }
        val outOfComplianceAtStartup = outOfComplianceAtStartupJson

        return CDMSoundProcessorUsageMetricsCompliance(
            outOfCompliance = outOfCompliance,
            outOfComplianceAtStartup = outOfComplianceAtStartup
        )
    }
}
