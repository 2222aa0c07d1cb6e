/*
 * Decodes a voice-activity value from a JSON map: the optional own and other objects are each
 * parsed as a vocalisation type, and either stays null when its lookup yields nothing.
 */
package com.privario.cdm

internal object CDMSoundProcessorUsageMetricsVoiceActivityParser : (Map<String, Any?>) -> CDMSoundProcessorUsageMetricsVoiceActivity {

    override fun invoke(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsVoiceActivity {
        val own = json.tryLookupOptionalObject("own")?.let { CDMSoundProcessorUsageMetricsVocalisationType.fromJson(it) }
        val other = json.tryLookupOptionalObject("other")?.let { CDMSoundProcessorUsageMetricsVocalisationType.fromJson(it) }
        return CDMSoundProcessorUsageMetricsVoiceActivity(
            own,
            other
        )
    }
}
