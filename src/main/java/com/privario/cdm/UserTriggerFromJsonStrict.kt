/*
 * Builds a user-trigger object from a JSON-style map, reading sp, app, remote and mfi by their Key
 * constants and turning each value found into a UInt.
 */
package com.privario.cdm

internal object UserTriggerFromJsonStrict : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsUserTrigger {
    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsUserTrigger {
        val sp = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsUserTrigger.Key.SP)
            ?.let { UInt.fromJson(it) }
        val app = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsUserTrigger.Key.APP)
            ?.let { UInt.fromJson(it) }
        val remote = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsUserTrigger.Key.REMOTE)
            ?.let { UInt.fromJson(it) }
        val mfi = json.tryLookupOptionalElement(CDMSoundProcessorUsageMetricsUserTrigger.Key.MFI)
            ?.let { UInt.fromJson(it) }

        // Named arguments pair each parsed value with its field, so reordering the constructor
        // parameters cannot swap counters.
        return CDMSoundProcessorUsageMetricsUserTrigger(
            sp = sp,
            app = app,
            remote = remote,
            mfi = mfi,
        )
    }
}
